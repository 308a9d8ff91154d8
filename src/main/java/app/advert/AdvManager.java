/*
 * Keeps the current ad plan in a process-wide singleton and refreshes it from the ad server in the
 * background. The first call to loadAdvPlan parses the plan handed to it and also starts a timer
 * that, every five minutes, POSTs to the plan endpoint and feeds each response back into
 * loadAdvPlan. Each parse either copies the plan's fields onto the singleton or reports the
 * server's failure code to the caller's listener. The timer thread, the request threads and the
 * caller all read and write the same public fields.
 */
package app.advert;

import android.content.Context;
import android.util.Log;

import app.net.listener.HttpResponseListener;
import app.net.request.HttpRequester;
import app.net.request.RequestTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hradsdk.api.bean.AdvInfo;
import com.hradsdk.api.bean.AdvPlanBean;
import com.hradsdk.api.listener.hrsdkListener;
import com.hradsdk.api.util.HRLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdvManager {
    // the ad server that the plan is fetched from and the events are posted to
    public static String serverUrl = "http://203.0.113.1:9003";

    /**
     * Starts true in the constructor and is replaced by the plan's own flag on every successful
     * load.
     */
    public boolean awaken;

    /**
     * Volatile so that the unlocked first check in getInstance never sees a reference to an object
     * that is only partly built.
     */
    public static volatile AdvManager instance;

    public final Timer timer;

    /**
     * Flips from false to true once and never resets, so the refresh timer is started by exactly
     * one loadAdvPlan call, even if several run at once.
     */
    private final AtomicBoolean planFetchScheduled = new AtomicBoolean(false);

    public int playTime;

    public String planId;

    public final List<AdvInfo> videoAdvs = new ArrayList<>();

    public final List<AdvInfo> imageAdvs = new ArrayList<>();

    public final List<AdvInfo> splashAdvs = new ArrayList<>();

    public final List<AdvInfo> bannerAdvs = new ArrayList<>();

    public final List<AdvInfo> feedAdvs = new ArrayList<>();

    //广告id的集合
    public List<String> advIds = new ArrayList<>();

    public static List<Boolean> videoFlags = new ArrayList<>();

    public static List<Boolean> imageFlags = new ArrayList<>();

    public static List<Boolean> splashFlags = new ArrayList<>();

    public static List<Boolean> bannerFlags = new ArrayList<>();

    public static List<Boolean> interstitialFlags = new ArrayList<>();

    public int initTimesForVideos;

    public boolean loopVideos;

    /**
     * Runs on the timer thread; each run sends one plan request and, on success, loops the body
     * back through loadAdvPlan with a listener that only logs failures.
     */
    public class PlanFetchTask extends TimerTask {

        public final Context context;

        public PlanFetchTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            HttpRequester requester = new HttpRequester();
            // The endpoint path plus a fixed suffix; no per-request parameters are built here.
            String url = serverUrl + "/advertisement/getPlan" + "------------------------------";

            HttpResponseListener listener = new HttpResponseListener() {
                @Override
                public void onSuccess(String response) {
                    // The scheduled flag is already set by now, so this call updates the plan
                    // without scheduling a second timer.
                    loadAdvPlan(context, response, new hrsdkListener() {
                        @Override
                        public void onFail(String msg) {
                            HRLogUtil.e("AdvTask fail = " + msg);
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                }

                @Override
                public void onError(int code, String msg) {
                    // Network errors are only logged; the next timer tick, five minutes later, is
                    // the retry.
                    Log.i("HRAdvBase", "msg: " + msg);
                }
            };

            // makes sure the shared executor singleton exists
            MainExecutor.getInstance();
            RequestTask requestTask = new RequestTask(requester, "POST", url, listener);
            // Each tick creates a fresh single-thread executor, so one slow request never delays
            // the next tick.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(requestTask);
            // lets the thread end once the request is handed to OkHttp
            executor.shutdown();
        }
    }

    public AdvManager() {
        awaken = true;
        timer = new Timer();
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from both constructing one.
     */
    public static AdvManager getInstance() {
        if (null == instance) {
            synchronized (AdvManager.class) {
                if (null == instance) {
                    instance = new AdvManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据广告开关计划
     *
     * @param context 上下文对象
     * @param json    json 数据
     */
    public void loadAdvPlan(Context context, String json, hrsdkListener hrSdkListener) {
        // A new task is built on every call, but only the first call's task is handed to the
        // timer; Timer rejects a task that is scheduled twice.
        PlanFetchTask task = new PlanFetchTask(context);
        // the periodic refresh is scheduled only once; its own responses call back into this method
        if (planFetchScheduled.compareAndSet(false, true)) {
            // First run after 300000 ms (five minutes), then every five minutes on the same timer
            // thread.
            timer.schedule(task, 300000L, 300000L);
        }

        Gson gson = new Gson();
        AdvPlanBean advPlanBean;
        try {
            // Malformed JSON is caught here, and Gson returns null for an empty body, so both
            // cases leave advPlanBean null.
            advPlanBean = gson.fromJson(json, AdvPlanBean.class);
        } catch (JsonSyntaxException e) {
            advPlanBean = null;
        }
        // an empty or non-JSON body, or one without a code, goes to the unknown branch
        String code = advPlanBean == null ? null : advPlanBean.getCode();
        // String.valueOf turns a null code into "null", so the switch never throws; a body of "{}"
        // ends with onFail("unknown,null").
        switch (String.valueOf(code)) {
            case "操作成功":
                // All plan fields are assigned before the listener is told of success, so a
                // listener reading them sees the new plan.
                AdvPlanBean.Data data = advPlanBean.getData();
                advIds = data.getAdvIds();
                initTimesForVideos = data.getInitTimesForVideos();
                loopVideos = data.isLoopVideos();
                playTime = data.getPlayTime();
                planId = data.get_id();
                awaken = data.isAwaken();
                if (null != hrSdkListener) {
                    hrSdkListener.onSuccess();
                }
                break;
            // The four known failure codes are passed to onFail unchanged, without the "unknown"
            // prefix the default branch adds.
            case "此产品没有广告计划数据":
            case "此产品没有广告数据":
            case "操作失败":
            case "参数错误":
                if (null != hrSdkListener) {
                    hrSdkListener.onFail(code);
                }
                break;
            default:
                if (null != hrSdkListener) {
                    hrSdkListener.onFail("unknown" + "," + code);
                }
                break;
        }
    }
}

/*
 * Concrete requester that RequestTask casts every BaseRequester to; it adds no members.
 */
package app.net.request;

public class HttpRequester extends BaseRequester {
}

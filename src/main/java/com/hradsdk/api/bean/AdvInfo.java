/*
 * An empty bean with no fields or methods.
 */
package com.hradsdk.api.bean;

public class AdvInfo {
}

package com.selnotra.notestore.models;

/** Answer of update-subscription. */
public class SubscriptionUpdateResponse extends BaseResponse {
}

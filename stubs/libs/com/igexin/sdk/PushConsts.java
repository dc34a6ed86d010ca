// Stand-in for Getui's PushConsts: the broadcast action and extras a push service delivers to the app's
// push receiver.
package com.igexin.sdk;

public class PushConsts {

    public static final String ACTION_PUSH = "com.igexin.sdk.action.PUSH";
    /** int extra: what the broadcast carries (GET_CLIENTID or GET_MSG_DATA). */
    public static final String CMD_ACTION = "action";
    public static final int GET_MSG_DATA = 10001;
    public static final int GET_CLIENTID = 10002;
    /** String extra of a GET_CLIENTID broadcast. */
    public static final String KEY_CLIENTID = "clientid";
    /** byte[] extra of a GET_MSG_DATA broadcast. */
    public static final String KEY_PAYLOAD = "payload";
}

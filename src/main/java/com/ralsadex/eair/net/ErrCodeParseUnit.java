package com.ralsadex.eair.net;

import android.content.Context;

import com.ralsadex.eair.R;

/**
 * Turns the network library's failure codes into text for the user.
 */
public class ErrCodeParseUnit {

    /** The purifier is not online. */
    public static final int ERR_OFFLINE = -100;

    /** The purifier took the frame but gave no answer. */
    public static final int ERR_NO_ANSWER = -101;

    /**
     * Never returns null, because every code gets some message.
     */
    public static String parser(Context context, int code) {
        switch (code) {
            case ERR_OFFLINE:
                return context.getString(R.string.err_offline);
            case ERR_NO_ANSWER:
                return context.getString(R.string.err_no_answer);
            // Any other code, 0 included, gets the generic message that shows the number.
            default:
                return context.getString(R.string.err_code, code);
        }
    }
}

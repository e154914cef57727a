// Part of the stand-in for the in-app billing service (a host that is not rebuilt here).
package au.com.veltelor.android.playtime.billing.util;

/**
 * Pairs a response code with its message and keeps the message as given, unlike the billing
 * sample's IabResult, which adds a description of the code.
 */
public class IabResult {

    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public boolean isAlreadyOwned() {
        return response == RESULT_ITEM_ALREADY_OWNED;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (" + response + ")";
    }
}

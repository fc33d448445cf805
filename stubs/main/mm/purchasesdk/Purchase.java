/* Stand-in for the billing SDK (mm.purchasesdk), not the SDK itself: only the members MainActivity calls.
 * Every order is answered unpaid through the listener, from a thread of its own as the SDK does;
 * only a test's own call to setPaid(true) makes the orders after it succeed. */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int UNPAID = 401, PAID = 102;
	private static final Purchase instance = new Purchase();
	private static boolean paid;
	private String appId;

	public static Purchase getInstance() {
		return instance;
	}

	/** For tests only: answer the orders after this call paid or unpaid. */
	public static void setPaid(boolean paid) {
		Purchase.paid = paid;
	}

	public static String getReason(int code) {
		return code == UNPAID ? "unpaid" : "code " + code;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
		if (appId == null)
			throw new IllegalStateException("setAppInfo first");
	}

	public void order(Context context, final String paycode, final OnPurchaseListener listener) {
		final boolean answerPaid = paid;
		new Thread(new Runnable() {
			public void run() {
				HashMap<String, String> result = null;
				if (answerPaid) {
					result = new HashMap<String, String>();
					result.put("Paycode", paycode);
				}
				listener.onBillingFinish(answerPaid ? PAID : UNPAID, result);
			}
		}).start();
	}
}

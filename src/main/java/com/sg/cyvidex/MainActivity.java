/*
 * Android host for the game: onCreate registers the dialog bridge, starts StatService, initialises
 * the Purchase SDK with one shared listener and only then starts GMain. Game code calls the static
 * helpers, which post their work to a Handler built with the activity, so dialogs, toasts and
 * orders run on the main thread. A successful billing result shows a success message and records
 * the bought item and its amount as a custom StatService event; any other result shows failure.
 * The static me is the activity that every helper uses.
 */
package com.sg.cyvidex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.sg.cyvidex.core.util.GMessage;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.Properties;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MainActivity extends AndroidApplication {
	static MainActivity me;
	/**
	 * Created while the activity is constructed on the main thread, so this no-argument Handler
	 * posts to the main looper.
	 */
	private Handler handler = new Handler();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置音乐获取类
		GMain.dialog = new NoticeDilog();
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		me = this;

		StatService.startStatService(this, "YOUR_STAT_APP_KEY", "1.8.0");
		
        final Purchase purchase = Purchase.getInstance();
        purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
       // Kept in a static field, so sendMessage passes this same listener to later orders.
       purchaseListener = new OnPurchaseListener() {

			@Override
			public void onBillingFinish(int code, HashMap arg1) {
				Log.d("pay", "billing finish, status code = " + code);
				String result = "订购结果：订购成功";
				String paycode = null;
				// Only codes 102 and 104 are handled as success; any other code logs the SDK's
				// reason and calls GMessage.fail.
				if (code == 102 || code == 104) {
					if (arg1 != null) {
						String leftday = (String) arg1.get("LeftDay");
						if ((leftday != null) && (leftday.trim().length() != 0)) {
							result += ",剩余时间 ： " + leftday;
						}
						String orderID = (String) arg1.get("OrderId");
						if ((orderID != null) && (orderID.trim().length() != 0)) {
							Log.d("pay", "OrderID = " + orderID);
						}
						// Paycode is the one value carried out of the map, to onShop; with a null
						// map it stays null.
						paycode = (String) arg1.get("Paycode");
						if ((paycode != null) && (paycode.trim().length() != 0)) {
							Log.d("pay", "Paycode = " + paycode);
						}
						String tradeID = (String) arg1.get("TradeID");
						if ((tradeID != null) && (tradeID.trim().length() != 0)) {
							Log.d("pay", "tradeID = " + tradeID);
						}
						String ordertype = (String) arg1.get("OrderType");
						if ((ordertype != null) && (ordertype.trim().length() != 0)) {
							Log.d("pay", "ORDERTYPE = " + ordertype);
						}
					}
					GMessage.success();
					me.onShop(paycode);
				}else {
					Log.d("pay", "失败 " + Purchase.getReason(code));
					GMessage.fail();
				}

			}

		
			@Override
			public void onAfterApply() {

			}

			@Override
			public void onAfterDownload() {

			}

			@Override
			public void onBeforeApply() {

			}

			@Override
			public void onBeforeDownload() {

			}

		@Override
		public void onInitFinish(int arg0) {
			
		}

		@Override
		public void onQueryFinish(int arg0, HashMap arg1) {
			
		}

		@Override
		public void onUnsubscribeFinish(int arg0) {
			
		}
		};
		// If init throws, onCreate returns before initialize, so the game never starts.
		try {
			purchase.init(this, purchaseListener);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		initialize(new GMain(), cfg);
	}

	static Toast toast;

	/**
	 * Reads the text and duration that NoticeDilog.getToast stored; any toast still showing is
	 * cancelled first, so rapid calls replace it instead of queueing behind it.
	 */
	public static void Toast() {
		if (toast != null) {
			toast.cancel();// 先取消上一个提示
			toast = null;
		}
		toast = Toast.makeText(me, NoticeDilog.toastInfo, NoticeDilog.time);
		toast.show();
	}

	/**
	 * The Thread is only posted as a Runnable, so its run method executes on the main thread
	 * through the handler and no new thread starts; onBillingFinish on the shared listener reports
	 * the result.
	 */
	public static void sendMessage(final String s) {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				
				Log.d("pay", "paycode = "+s);
				Purchase.getInstance().order(me,s,purchaseListener);

			}
		});
		me.handler.post(thread);
	}
	
	protected void onPause() {
		super.onPause();
		// The pause and resume calls to StatService follow the activity lifecycle, so the service
		// sees the start and end of each session.
		StatService.onPause(this);
		
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	

	/*
	 * 商店购买统计参数：uid,用户唯一标识；wid,武器id；ulv,用户等级；itemId,道具id；num,
	 * 道具数量；amount,金额（元）。
	 */
	protected void onShop(String s) {
		// Maps the pay code to an item id, then the item id to an amount string: PAY_CODE_02 gives
		// item_02 and amount 29, so the event records one item_02 for 29; uid comes from
		// StatConfig.getMid, while wid and ulv are fixed.
		Properties prop1=new Properties();
		prop1.setProperty("PAY_CODE_01", "item_01");
		prop1.setProperty("PAY_CODE_02", "item_02");
		prop1.setProperty("PAY_CODE_03", "item_03");
		prop1.setProperty("PAY_CODE_04", "item_04");
		prop1.setProperty("PAY_CODE_05", "item_05");
		prop1.setProperty("PAY_CODE_06", "item_06");
		prop1.setProperty("PAY_CODE_07", "item_07");
		prop1.setProperty("PAY_CODE_08", "item_08");
		prop1.setProperty("PAY_CODE_09", "item_09");
		prop1.setProperty("PAY_CODE_10", "item_10");
		prop1.setProperty("PAY_CODE_11", "item_11");
		prop1.setProperty("PAY_CODE_12", "item_12");
		prop1.setProperty("PAY_CODE_13", "item_13");
		prop1.setProperty("PAY_CODE_14", "item_14");
		Properties prop2=new Properties();
		prop2.setProperty("item_01", "4");
		prop2.setProperty("item_02", "29");
		prop2.setProperty("item_03", "15");
		prop2.setProperty("item_04", "2");
		prop2.setProperty("item_05", "2");
		prop2.setProperty("item_06", "4");
		prop2.setProperty("item_07", "2");
		prop2.setProperty("item_08", "2");
		prop2.setProperty("item_09", "2");
		prop2.setProperty("item_10", "2");
		prop2.setProperty("item_11", "2");
		prop2.setProperty("item_12", "2");
		prop2.setProperty("item_13", "2");
		prop2.setProperty("item_14", "2");
		String itemid = prop1.getProperty(s);
		Properties prop = new Properties();
		prop.setProperty("uid", StatConfig.getMid(this));
		prop.setProperty("wid", "0");
		prop.setProperty("ulv", "1");
		prop.setProperty("itemId", itemid);
		prop.setProperty("num", "1");
		prop.setProperty("amount", prop2.getProperty(itemid));
		StatService.trackCustomKVEvent(MainActivity.this, "onGameShop", prop);
	}

	/**
	 * Posted to the main thread because dialogs and toasts must be shown there; ids 2 and 3, and
	 * any other unlisted id, have no case and do nothing.
	 */
	public static void getDialog(final int id) {
		me.handler.post(new Runnable() {
			@Override
			public void run() {
				switch (id) {
				case 0:
					about();
					break;
				case 1:
					help();
					break;
				case 4:
					exitDialog();
					break;
				case 5:
					Toast();
					break;
				}
			}
		});
	}

	public static void getDialog(int id, String s) {
	}

	public static void about() {
		AlertDialog.Builder builder = new AlertDialog.Builder(me);
		builder.setMessage("开发商:示例工作室\n客服电话:000-00000000\n客服邮箱：service@studio.example");
		builder.setTitle("关于");
		builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}

	protected static void help() {

	}

	public static void moreGame() {

	}

	public static void send1(String s) {

	}

	/**
	 * The confirm button reports GMessage.sendSuccess and closes; the negative button does no work
	 * of its own.
	 */
	protected static void send() {
		AlertDialog.Builder builder = new AlertDialog.Builder(me);
		builder.setMessage("确定发送？");
		builder.setTitle("发送框");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				GMessage.sendSuccess();

				dialog.dismiss();
			}
		});
		builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.create();
		builder.show();
	}

	public static void exitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(me);
		builder.setMessage("确定要退出吗？");
		builder.setTitle("关于");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirm ends the whole process with System.exit(0).
				System.exit(0);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}

	public Vibrator getVibrator() {
		// NoticeDilog.vibrator vibrates this service with the game's pattern and repeat index.
		return (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}

	/**
	 * An empty override, so the system back press does not finish the activity.
	 */
	public void onBackPressed() {
	}
	
	private static OnPurchaseListener purchaseListener;
	
	protected void onDestroy() {
		super.onDestroy();
	}
	
}

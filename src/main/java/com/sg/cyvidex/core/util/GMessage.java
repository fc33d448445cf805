/*
 * Runs in-app purchases: send() records the requested item and either grants it at once if it is
 * already owned or passes a payment index to the platform dialog. The payment callback then calls
 * success() or fail(), which only set the static sendST flag. An update service registered in the
 * static initializer reads that flag on the next game update, calls sendSuccess or sendFail, and
 * clears it. sendSuccess applies the reward for payIndex, shows a toast and saves record 0 through
 * GRecord. Ownership flags and the cost counter are saved and loaded by writeMessageData and
 * readMessageData. All state is static and shared with the UI classes it updates.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.GEvaluation;
import com.sg.cyvidex.gameLogic.scene.GMagicalPlane;
import com.sg.cyvidex.gameLogic.scene.GStrengthenPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GMessage {
	public static final byte MAGIC_SCREEN = 0;
	public static final byte EVALUATE_SCREEN = 1;
	public static final byte BOSS_START_SCREEN = 2;
	public static final byte RANK_START_SCREEN = 3;

	public interface AndroidMessage {
		void send();
	}

	private static AndroidMessage message;

	public static void setMessage(final AndroidMessage _message) {
		message = _message;
	}

	/**
	 * Running counter that goes up by 2 on every applied purchase, or by 4 when unlocking levels;
	 * it is saved as a short.
	 */
	private static int cost;

	public static int getCost() {
		return cost;
	}

	public static int buyID;
	public static final byte PP_OPENRANK = 0;
	public static final byte PP_MAGICPLANE = 1;
	public static final byte PP_BOMB = 2;
	public static final byte PP_SHIERD = 3;
	public static final byte PP_REBORN = 4;
	public static final byte PP_MONEY = 5;
	public static final byte PP_BUYMAX = 6;
	public static final byte PP_SUPPY_SUPERGIFTS = 12;
	public static final byte PP_PAUSE_SUPERGIFTS = 13;
	public static final byte PP_MONEY_SUPERGIFTS = 14;
	public static final byte PP_GIFTS = 15;
	/**
	 * Purchase in progress; sendSuccess and sendFail branch on it, so send must set it before a
	 * result is handled.
	 */
	public static int payIndex;
	/**
	 * Ownership flags, one for each purchase index and the same length as BUY_INFO, BUY_NAME and
	 * payCode; in this class only the PP_OPENRANK and PP_MAGICPLANE entries are set true, apart
	 * from loading a record.
	 */
	public static boolean[] isBuyed = new boolean[16];

	// 支付结果由回调线程写入 sendST, 在游戏更新线程中处理
	static {
		// Registered once when the class loads. Because results are applied only here, a success()
		// or fail() call takes effect on the next update, and only the last value set before that
		// update is handled.
		GStage.registerUpdateService("messageUpdate",
				new GStage.GUpdateService() {

					@Override
					public boolean update(float dt) {
						switch (sendST) {
						case SEED_ST_EMPTY:

							break;
						case SEED_ST_FAIL:
							sendFail();

							break;
						case SEED_ST_SUCCESS:
							sendSuccess();

							break;
						}
						// Reset after every pass so each result is handled once, and later EMPTY
						// passes do nothing.
						sendST = SEED_ST_EMPTY;
						return false;
					}
				});
	}

	public static boolean isShowPayCg = true;
	public static boolean isShowPay = false;

	/**
	 * Indexed by the index sent to the dialog; entries 6 to 11 are the max-upgrade items for each
	 * part, reached as PP_BUYMAX plus GStrengthenPlane.partId.
	 */
	public static final String[] BUY_INFO = {
			"开启全部关卡,赠送机甲风暴*1, 量子护盾*1, 宝石*1000",
			"提前开启魔装机神",
			"获得机甲风暴X5",
			"获得量子护盾X5",
			"玩家原地复活，并额外获得两条生命",
			"宝石x10000",
			"宝石转化回收功能升到满级5级",
			"僚机支援功能升到满级5级",
			"粒子光炮功能升到满级5级",
			"魔神机甲功能升到满级5级",
			"量子护盾功能升到满级5级",
			"机甲风暴功能升到满级5级",
			"超值礼包",
			"超值礼包",
			"超值礼包",
			"土豪金礼包"};
	public static final String[] BUY_NAME = { "开启全部关卡", "魔装机神",
			"机甲风暴", "量子护盾", "死亡复活", "宝石",
			"升至满级（宝石转化）", "升至满级（僚机支援）", "升至满级（粒子光炮）", "升至满级（魔神机甲）",
			"升至满级（量子护盾）", "升至满级（机甲风暴）",
			"超值礼包",
			"超值礼包",
			"超值礼包",
			"土豪金礼包" };
	/**
	 * The three super-gift indices 12 to 14 share one code, which matches send() folding 13 and 14
	 * into 12.
	 */
	public static final String[] payCode = { "PAY_CODE_01",
			"PAY_CODE_06",
			"PAY_CODE_08",
			"PAY_CODE_07",
			"PAY_CODE_05",
			"PAY_CODE_04",

			"PAY_CODE_09",
			"PAY_CODE_10",
			"PAY_CODE_11",
			"PAY_CODE_12",
			"PAY_CODE_14",
			"PAY_CODE_13",

			"PAY_CODE_03",
			"PAY_CODE_03",
			"PAY_CODE_03",
			"PAY_CODE_02" };

	/**
	 * Owned items skip payment and go straight to sendSuccess. payIndex keeps the index as passed
	 * in, so result handling still sees PP_BUYMAX or the specific gift, while the dialog may get
	 * an adjusted index.
	 */
	public static void send(int index) {
		payIndex = index;
		if (isBuyed[payIndex]) {
			sendSuccess();
		} else {
			// For example, with partId 3 the dialog gets index 9, the matching "升至满级" entry.
			if (index == PP_BUYMAX) {
				index += GStrengthenPlane.partId;
			}
			// Indices 13 and 14 become 12; 12 and 15 are unchanged.
			if (index > PP_SUPPY_SUPERGIFTS && index < PP_GIFTS) {
				index = PP_SUPPY_SUPERGIFTS;
			}

			// Every item other than 0 fails at once, with a toast, until item 0 has been bought.
			if (payIndex != 0 && !isBuyed[0]) {
				sendFail();
				GUITools.drawToast("尚未开启此功能！");
			} else {
				GMain.dialog.sendMessage(index);
			}
		}
	}

	public static final int SEED_ST_EMPTY = -1;
	public static final int SEED_ST_FAIL = 0;
	public static final int SEED_ST_SUCCESS = 1;
	public static int sendST = SEED_ST_EMPTY;

	/**
	 * Only marks the result; the rewards are applied later on the game update thread, not during
	 * this call.
	 */
	public static void success() {
		sendST = SEED_ST_SUCCESS;
	}

	public static void fail() {
		sendST = SEED_ST_FAIL;
	}

	/**
	 * Before the switch, each call reports the item name to the dialog and adds 2 to cost. After
	 * the switch, a toast is shown and record 0 is saved so that the flags and rewards persist.
	 */
	public static void sendSuccess() {
		String info = "";
		GMain.dialog.getEventCount(BUY_NAME[payIndex]);
		cost += 2;
		switch (payIndex) {
		case PP_OPENRANK:
			// This second increment makes unlocking levels add 4 to cost in total.
			cost += 2;
			getOpenRankSuccess();
			isBuyed[payIndex] = true;
			info = "开通关卡成功！";

			break;

		case PP_MAGICPLANE:
			info = "成功获得魔装机神！";
			GUITools.drawTishi("恭喜您，\n成功获得魔装机神!", (byte) 1);
			isBuyed[payIndex] = true;
			GMagicalPlane.isLocked[3] = false;
			GAchieveData.complete(8);
			break;

		case PP_BOMB:
			GPlayData.setBomb(GPlayData.getBomb() + 5);
			GPlayUI.supplyGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3f,
					GPlayUI.supplyGroup));
			info = "获得必杀X5！";
			break;
		case PP_SHIERD:
			info = "获得护盾X5！";
			GPlayUI.supplyGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3f,
					GPlayUI.supplyGroup));
			GPlayData.setShield(GPlayData.getShield() + 5);
			break;
		case PP_REBORN:
			info = "成功获得生命X2";
			// Sets life to exactly 2 rather than adding to it.
			GPlayData.setLife(2);
			GPlayUI.drawPlaneLives();
			GScene.getUserPlane().reborn();
			GScene.getUserPlane().resetShield();
			GAchieveData.complete(7);
			GPlayUI.gShapeMask.setVisible(false);
			GSound.playMusic();
			break;
		case PP_GIFTS:
			info = "获得土豪金礼包！";

			GPlayData.setBomb(GPlayData.getBomb() + 15);
			GPlayData.setShield(GPlayData.getShield() + 15);
			GPlayData.addCrystal(150000);
			GPlayData.setLife(GPlayData.getLife() + 3);

			// On screen 7 this branch resumes the game and returns early, so no toast is drawn and
			// writeRecord is not reached for this purchase.
			if (GMain.screenId == 7) {
				GScene.pauseGame(false);
				GSound.playMusic();
				GPlayUI.drawPlaneLives();
				return;
			}
			if (GPlayUI.pauseGroup != null) {
				GPlayUI.pauseGroup.addAction(Actions.sequence(
						Actions.scaleTo(0, 0, 0.3f, Interpolation.elasticOut),
						GPlayUI.getCountAction(3f, GPlayUI.pauseGroup)));
			}
			if (GStrengthenPlane.me != null)
				GStrengthenPlane.me.drawMoney(0, 0);
			break;
			
		case PP_SUPPY_SUPERGIFTS:
			info = "获得超值礼包！";

			if (GMain.screenId == 7) {
				GPlayUI.drawPlaneLives();
			}
			// A dead plane is revived; a live one gets one extra life instead. In both cases
			// achievement 7 is completed again below.
			if (!GScene.getUserPlane().isAlive()) {
				GScene.getUserPlane().reborn();
				GScene.getUserPlane().resetShield();
				GAchieveData.complete(7);
				GPlayUI.supplyGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
				GPlayUI.gShapeMask.setVisible(false);
				GSound.playMusic();
			} else {
				GPlayData.setLife(GPlayData.getLife() + 1);
			}

			GAchieveData.complete(7);
			GPlayData.setBomb(GPlayData.getBomb() + 10);
			GPlayData.setShield(GPlayData.getShield() + 10);
			GPlayData.addCrystal(50000);

			break;
			
		case PP_PAUSE_SUPERGIFTS:
			info = "获得超值礼包！";

			GPlayData.setLife(GPlayData.getLife() + 1);

			GPlayUI.drawPlaneLives();
			GPlayData.setBomb(GPlayData.getBomb() + 10);
			GPlayData.setShield(GPlayData.getShield() + 10);
			GPlayData.addCrystal(50000);
			if (GPlayUI.pauseGroup != null) {
				GPlayUI.pauseGroup.addAction(Actions.sequence(
						Actions.scaleTo(0, 0, 0.3f, Interpolation.elasticOut),
						GPlayUI.getCountAction(3f, GPlayUI.pauseGroup)));
			}
			// The scale is set to 0 at once here rather than through a scaleTo action as in the
			// other branches.
			GPlayUI.supplyGroup.setScale(0);
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3f,
					GPlayUI.supplyGroup));
			
			break;
			
		case PP_MONEY_SUPERGIFTS:
			info = "获得超值礼包！";

			GPlayData.setLife(GPlayData.getLife() + 1);

			GAchieveData.complete(7);
			GPlayData.setBomb(GPlayData.getBomb() + 10);
			GPlayData.setShield(GPlayData.getShield() + 10);
			GPlayData.addCrystal(50000);
			// There is no null check here, unlike PP_GIFTS, so this path needs the
			// GStrengthenPlane instance to exist.
			GStrengthenPlane.me.drawMoney(0, 0);

			break;

		case PP_MONEY:
			info = " 获得宝石X10000";
			GPlayData.addCrystal(10000);
			GStrengthenPlane.me.drawMoney(0, 0);

			break;
		case PP_BUYMAX:
			info = "强化成功!";
			// Reads partId again, so the same part must still be selected when the result is
			// handled.
			GStrengthenPlane.me.drawLevelMax(GStrengthenPlane.partId);
			break;
		default:
			break;

		}
		GUITools.drawToast(info);
		// The record id becomes part of the file name; the writer argument is passed as null.
		GRecord.writeRecord(0, null);

	}

	/**
	 * Logs the item name, restores the UI for the failed item, and always ends with a failure
	 * toast.
	 */
	public static void sendFail() {
		System.out.println("购买失败：" + BUY_NAME[payIndex]);
		switch (payIndex) {
		case PP_OPENRANK:
			GUITools.drawTishi("关卡开通失败！", (byte) 2);
			break;
		case PP_BOMB:
			GPlayUI.supplyGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3f,
					GPlayUI.supplyGroup));
			break;
		case PP_GIFTS:
			if (GMain.screenId == 7) {
				GScene.pauseGame(false);
				GSound.playMusic();
			}
			break;
		case PP_SHIERD:
			GPlayUI.supplyGroup.addAction(Actions.scaleTo(0, 0, 0.1f));
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3f,
					GPlayUI.supplyGroup));
			break;
		case PP_MONEY_SUPERGIFTS:
			// A failed money super gift falls back to offering the plain money item. send()
			// replaces payIndex with PP_MONEY and may open a new dialog before the failure toast
			// below is drawn.
			send(PP_MONEY);
			break;
		case PP_SUPPY_SUPERGIFTS:
			GPlayUI.drawSupply(2);
			break;
		case PP_PAUSE_SUPERGIFTS:
			if (GPlayUI.pauseGroup != null) {
				GPlayUI.pauseGroup.addAction(Actions.sequence(
						Actions.scaleTo(0, 0, 0.3f, Interpolation.elasticOut),
						GPlayUI.getCountAction(3f, GPlayUI.pauseGroup)));
			}
			GPlayUI.supplyGroup.addAction(GPlayUI.getCountAction(3f,
					GPlayUI.supplyGroup));
			break;
		case PP_REBORN:
			GUITools.drawTishi("挑战关卡失败！", (byte) 3);
			break;
		default:
			break;
		}
		GUITools.drawToast("购买失败！");

	}

	public static void setbuyScreenID(final int screenID) {
		buyID = screenID;
	}

	/**
	 * On screen 5 this leaves the rank flow for the evaluation screen. On every screen it then
	 * adds 1000 crystals and calls addBomb and addShield.
	 */
	public static void getOpenRankSuccess() {
		switch (GMain.screenId) {

		case 5:
			GEvaluation.isRank = false;
			GMagicalPlane.me.setScreen(GMain.evaluationScreen());
			break;
		}
		GPlayData.addCrystal(1000);
		GPlayData.addBomb();
		GPlayData.addShield();

	}

	public static void getOpenRankFailure() {
		// Screens other than 3, 5 and 8 are left unchanged.
		switch (GMain.screenId) {
		case 3:
			GEvaluation.isRank = false;
			break;

		case 5:
			GEvaluation.isRank = false;
			GMagicalPlane.me.setScreen(GMain.evaluationScreen());

			break;
		case 8:
			GEvaluation.me.setScreen(GMain.menuScreen());

			break;
		}

	}

	public boolean getIsBuy(int id) {
		return isBuyed[id];
	}

	/**
	 * Writes 16 booleans and then cost as a 16-bit short; readMessageData must read them in the
	 * same order, and GRecord places this block last in the record.
	 */
	public static void writeMessageData(DataOutputStream dos)
			throws IOException {
		for (int i = 0; i < isBuyed.length; i++) {
			dos.writeBoolean(isBuyed[i]);
		}
		dos.writeShort(cost);
	}

	public static void readMessageData(DataInputStream dis) throws IOException {
		for (int i = 0; i < isBuyed.length; i++) {
			isBuyed[i] = dis.readBoolean();
		}
		// readShort sign-extends, so a loaded cost always falls in -32768..32767.
		cost = dis.readShort();
	}

	public static boolean getIsBuyed(int index) {
		return isBuyed[index];
	}
}

/*
 * Builds the boss challenge screen in init(): background, sliding frame edges, a boss frame with
 * swipe and arrow paging, three difficulty labels, and back and start buttons. bossIndex selects
 * which boss showBoss() draws; each change redraws the frame contents and loads that boss's atlas
 * on its first view. The chosen difficulty goes straight to GMap, and start stores the 1-based
 * boss rank in GPlayData before opening plane select. dispose() unloads the UI atlases and only
 * the boss animations this screen instance loaded.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GData;
import com.sg.cyvidex.gameLogic.game.GPlaneAniData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * Boss challenge: page through the 12 bosses, pick a difficulty, then go to plane select.
 */
public class GSelectBoss extends GScreen {
	public static GSelectBoss me;
	static final int BOSS_NUM = 12;
	static final String[] DIFF_NAME = { "简单", "普通", "困难" };
	/**
	 * Static, so reopening the screen shows the boss viewed last.
	 */
	static int bossIndex;// 当前boss, 0-11

	TextureAtlas selectAtlas, selecRankAtlas, selectBgAtlas;
	Group bossGroup;
	Label clearLabel;
	Label[] diffLabels = new Label[3];
	GParticleSprite leftSprite, rightSprite;
	/**
	 * Per-instance, so a new screen loads each boss again on its first view and dispose() unloads
	 * only these.
	 */
	boolean[] loaded = new boolean[BOSS_NUM];// boss动画是否由本界面加载

	public GSelectBoss() {
		me = this;
	}

	@Override
	public void init() {
		GMain.setScreenId(GMain.SELECT_BOSS_ID);
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		selecRankAtlas = GAssetsManager.getTextureAtlas("ui/select_rank.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		GStage.addToLayer(GLayer.ui, new Image(selectBgAtlas.findRegion("001")));
		drawAdge();
		drawKuang();
		drawDiff();
		drawButton();
		showBoss();
		// a boss run ends here: save its cleared difficulty
		GRecord.writeRecord(0, null);
	}

	static boolean isLocked(int i) {
		// Boss i opens once rank exceeds i + 1, and all bosses open once achievement 3 is
		// completed; e.g. at rank 3, indexes 0 and 1 are open and 2 is locked.
		return GPlayData.getRank() <= i + 1 && !GAchieveData.getData(3).isCompleted();
	}

	void drawAdge() {
		Image lImage = new Image(selectAtlas.findRegion("003"));
		// Mirrored with its origin at x 0, the image extends left off screen; moving it 17 to the
		// right reveals 17 pixels of it, and the right edge mirrors this from GAME_WIDTH.
		lImage.setScaleX(-1);
		lImage.addAction(Actions.moveBy(17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, lImage);
		Image rImage = new Image(selectAtlas.findRegion("003"));
		rImage.setPosition(GMain.GAME_WIDTH, 0);
		rImage.addAction(Actions.moveBy(-17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, rImage);
		Group topGroup = new Group();
		Image upImage = new Image(selectAtlas.findRegion("001"));
		// The bar sits 168 off its resting place, and moving the group by 168 brings it in over
		// 0.5 s.
		upImage.setPosition(0, -168);
		topGroup.addActor(upImage);
		Label title = GUITools.getText("挑战模式", Color.WHITE, 1.5f);
		title.setPosition(20, -150);
		topGroup.addActor(title);
		topGroup.addAction(Actions.moveBy(0, 168, 0.5f));
		GStage.addToLayer(GLayer.ui, topGroup);
		Group bottomGroup = new Group();
		bottomGroup.setPosition(0, GMain.screenHeight);
		bottomGroup.addActor(new Image(selectAtlas.findRegion("002")));
		// Starts at the screen's bottom edge and moves 192 over 0.9 s, the same move as the button
		// group, so the two stay aligned.
		bottomGroup.addAction(Actions.moveBy(0, -192, 0.9f));
		GStage.addToLayer(GLayer.ui, bottomGroup);
	}

	void drawKuang() {
		Group kuangGroup = new Group();
		kuangGroup.setBounds(25, 124, 433, 248);
		// The centred origin makes the scale-in from 0 grow from the middle; swingOut overshoots
		// slightly before settling at 1.
		kuangGroup.setOrigin(kuangGroup.getWidth() / 2, kuangGroup.getHeight() / 2);
		kuangGroup.setScale(0);
		kuangGroup.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
		kuangGroup.addActor(new Image(selectAtlas.findRegion("007")));
		Image kuangBg = new Image(selectAtlas.findRegion("019"));
		kuangBg.setPosition(10, 6);
		kuangGroup.addActor(kuangBg);
		bossGroup = new Group();
		kuangGroup.addActor(bossGroup);
		clearLabel = GUITools.getText("", Color.WHITE, 1);
		clearLabel.setPosition(20, 262);
		kuangGroup.addActor(clearLabel);
		// 左右滑动切换boss
		kuangGroup.addListener(new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				// A positive x velocity (a swipe right) shows the previous boss; any other fling,
				// including a purely vertical one, shows the next.
				changeBoss(velocityX > 0 ? -1 : 1);
			}
		});
		GStage.addToLayer(GLayer.ui, kuangGroup);
		// 左右箭头
		leftSprite = GScene.addParticle("ui_leftarrow", GStage.getLayer(GLayer.ui), 48, GMain.screenHeight - 143, true);
		rightSprite = GScene.addParticle("ui_rightarrow", GStage.getLayer(GLayer.ui), 432, GMain.screenHeight - 143, true);
		for (int i = 0; i < 2; i++) {
			final int dir = i == 0 ? -1 : 1;
			Actor moveButton = new Actor();
			// Invisible 70 by 80 actors over the arrow particles take the taps, since the
			// particles get no listeners here.
			moveButton.setBounds(i == 0 ? 20 : 390, GMain.screenHeight - 190, 70, 80);
			moveButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					changeBoss(dir);
				}
			});
			GStage.addToLayer(GLayer.ui, moveButton);
		}
	}

	void changeBoss(int dir) {
		// Clamped to 0..11 without wrapping; at an end the index is unchanged, so no sound plays
		// and nothing redraws.
		int index = Math.max(0, Math.min(BOSS_NUM - 1, bossIndex + dir));
		if (index != bossIndex) {
			bossIndex = index;
			GSound.playSound("select.ogg");
			showBoss();
		}
	}

	void showBoss() {
		boolean locked = isLocked(bossIndex);
		if (!loaded[bossIndex]) {
			GData.loadAnimation(GData.bossAnimation[bossIndex]);
			// Loads synchronously so the animation below can be built from the atlas at once.
			GAssetsManager.finishLoading();
			loaded[bossIndex] = true;
		}
		// Removes the previous boss's actors so only the current one is shown.
		bossGroup.clearChildren();
		GPlaneAniData data = GPlaneAniData.getBoss(bossIndex);
		GSimpleAnimation ani = new GSimpleAnimation(data.getPack(), data.getName());
		ani.setOrigin(ani.getWidth() / 2, ani.getHeight() / 2);
		// Places the animation's centre at (270, 124) in the frame and scales it to 0.8 about that
		// centre; the animation itself takes no touches.
		ani.setPosition(270 - ani.getWidth() / 2, 124 - ani.getHeight() / 2);
		ani.setScale(0.8f);
		ani.setTouchable(Touchable.disabled);
		if (locked) {
			ani.setColor(0.2f, 0.2f, 0.2f, 1);
		}
		GClipGroup clipGroup = new GClipGroup();
		clipGroup.setSize(433, 248);
		// Clips 8 pixels off the top and bottom of the 433 by 248 area so the animation stays
		// inside the frame.
		clipGroup.setClipArea(0, 8, 433, 232);
		clipGroup.addActor(ani);
		bossGroup.addActor(clipGroup);
		// 军衔与boss名, 未解锁时显示"003"
		Image rankImage = new Image(selecRankAtlas.findRegion(GSelectRank.getName(bossIndex + 4)));
		rankImage.setPosition(10, 170);
		bossGroup.addActor(rankImage);
		Image nameImage = new Image(selecRankAtlas.findRegion(locked ? "003" : GSelectRank.getName(bossIndex + 29)));
		nameImage.setPosition(3, 195);
		bossGroup.addActor(nameImage);
		int diff = GPlayData.getBossDiff(bossIndex);
		// The stored difficulty is 1..3, so diff - 1 indexes DIFF_NAME; 0 shows the not-cleared
		// text.
		clearLabel.setText(diff == 0 ? "未通关" : "已通关: " + DIFF_NAME[diff - 1]);
		// The arrows hide at the first and last boss, where paging that way does nothing.
		leftSprite.setVisible(bossIndex > 0);
		rightSprite.setVisible(bossIndex < BOSS_NUM - 1);
	}

	void drawDiff() {
		for (int i = 0; i < diffLabels.length; i++) {
			final byte diff = (byte) i;
			diffLabels[i] = GUITools.getText(DIFF_NAME[i], Color.WHITE, 1.5f);
			diffLabels[i].setSize(diffLabels[i].getPrefWidth(), diffLabels[i].getPrefHeight());
			// The label centres fall at x 120, 240 and 360.
			diffLabels[i].setPosition(120 + i * 120 - diffLabels[i].getWidth() / 2, 440);
			diffLabels[i].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					GSound.playSound("button.ogg");
					setDiff(diff);
				}
			});
			GStage.addToLayer(GLayer.ui, diffLabels[i]);
		}
		// Highlights the difficulty kept in GMap, so the last choice stays selected.
		setDiff(GMap.getDifficult());
	}

	void setDiff(byte diff) {
		// The value goes to GMap at once; the label colours only mirror it.
		GMap.setDifficult(diff);
		for (int i = 0; i < diffLabels.length; i++) {
			diffLabels[i].setColor(i == diff ? Color.YELLOW : Color.GRAY);
		}
	}

	void drawButton() {
		Group botButtonGroup = new Group();
		botButtonGroup.setPosition(0, GMain.screenHeight - 60);
		Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
		backButton.setPosition(5, 192);
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("back.ogg");
				setScreen(GMain.menuScreen(), GTransitionSlice.init(0.3f, 2, 240, Interpolation.circleOut));
			}
		});
		botButtonGroup.addActor(backButton);
		Button startButton = GUI.creatButton(selectAtlas.findRegion("005"));
		startButton.setPosition(300, 164);
		startButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				// Locked bosses stay viewable but can't be started; the check uses the current
				// rank and achievement 3.
				if (isLocked(bossIndex)) {
					GUITools.drawToast("暂未开启！");
				} else {
					// Boss rank is 1-based, so index 0 becomes rank 1.
					GPlayData.setBossRank(bossIndex + 1);
					setScreen(GMain.selectPlaneScreen(), GTransitionRotationScale.init(0.5f, 0));
				}
			}
		});
		botButtonGroup.addActor(startButton);
		botButtonGroup.addAction(Actions.moveBy(0, -192, 0.9f));
		GUITools.addBigButtonPaticle(startButton, botButtonGroup);
		GStage.addToLayer(GLayer.ui, botButtonGroup);
	}

	@Override
	public void run() {
	}

	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_rank.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		// Only atlases flagged in loaded are unloaded; bosses loaded by other screens stay.
		for (int i = 0; i < BOSS_NUM; i++) {
			if (loaded[i]) {
				GAnimationManager.unload(GData.bossAnimation[i]);
			}
		}
		GMain.setScreenId(-1);
		// Clears the static reference so it no longer points at a disposed screen.
		me = null;
	}
}

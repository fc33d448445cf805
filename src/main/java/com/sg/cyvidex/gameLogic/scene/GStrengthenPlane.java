/*
 * Builds the plane-upgrade screen on the UI layer: a background, a crystal counter, six selectable
 * part buttons with level dots, a detail panel for the selected part, and a bottom bar with back
 * and add-crystal buttons. init must run first, because it loads the atlases and creates the
 * groups that every other method draws into; run refreshes the counter from then on. Selecting a
 * part sets the shared static partId, which drawPartsInfo, drawInfoNum, drawLevelUp and
 * drawLevelMax all read. Upgrades spend crystals directly when enough are held. Otherwise drawPay
 * either posts a message id or opens a purchase dialog whose confirm button posts one.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GStrengthenPlane extends GScreen {

    /**
     * Set to the newest instance in the constructor and cleared in dispose, so it is null before
     * any instance is built and after disposal.
     */
    public static GStrengthenPlane me;
    TextureAtlas selectBgAtlas, strengthBgAtlas, strengthAtlas, selectAtlas, supplyAtlas;
    /**
     * Crystal counter shown at the top. drawMoney replaces it each time it runs, and run pushes
     * the current crystal count into whichever instance is current, so run needs drawMoney to have
     * run first.
     */
    static GNumSprite numSprite;
    Group topGroup, bottomgGroup, partInfoGroup, tempTotalGroup, upGroup, upMaxGroup,
            payGroup, levelGroup;
    /**
     * Static, so they outlive a single screen instance. drawMoney removes the previous moneyGroup
     * before building a new one.
     */
    static Group partGroup, moneyGroup;
    /**
     * Highlight drawn behind the selected part; it is shared so the touch handlers built in
     * drawParts can move and show it.
     */
    static Image partBgImage;
    /**
     * Per-part containers holding the icon, the level dots and the name. The selected one is kept
     * just above the highlight in partGroup's drawing order.
     */
    static Group[] buttonGroups = new Group[GUpgradeData.UPGRADE_COUNT];
    /**
     * Index of the selected part, -1 when none is selected. It is static, so a selection survives
     * leaving and reopening the screen unless initRes overwrites it.
     */
    public static int partId = -1;
    /**
     * Top-left corner of each part button. Its length sets how many buttons drawParts builds and
     * how many groups the selection loops reset to scale 1.
     */
    static int[][] partsPosition = {{33, 112}, {290, 65}, {55, 273}, {340, 210}, {35, 445}, {315, 365}};
    /**
     * Dot images per part and level, kept so drawLevelUp and drawLevelMax can reveal dots without
     * rebuilding the row.
     */
    static Image[][] levelImage = new Image[GUpgradeData.UPGRADE_COUNT][GUpgradeData.MAX_LEVEL];
    /**
     * Position of the description image inside the detail panel.
     */
    static final int INFO_X = 182, INFO_Y = 532;
    Image[] partsButtons = new Image[GUpgradeData.UPGRADE_COUNT];
    /**
     * When true, the back button returns to the evaluation screen instead of the menu; this class
     * only reads it.
     */
    static boolean isEvalution;
    GUpgradeData data;
    GShapeSprite gShapeSprite;
    /**
     * Amount printed on the goods choice in the purchase dialog; here it is used for display only.
     */
    static final int BUY_MONEY = 10000;
    /**
     * Which choice in the purchase dialog is marked: true for the gift, false for the goods or the
     * upgrade-to-max offer. The confirm button reads it to pick the message id.
     */
    static boolean isBuyGift;

    public GStrengthenPlane() {
        me = this;
    }

    @Override
    public void init() {
        GMain.setScreenId(GMain.STRENGHTEN_PLANE_ID);
        initRes();
        drawBg();
        drawMoney(0.9f, 0.3f);
        drawParts();
        drawBottomButton();
        // 强化界面的新手引导
        if (!GPlayData.getIsTeached(8)) {
            addtempActor();
            GMenu.drawTeach(this, 8, new String[]{"强化战机，使自己的", "飞机更给力！"}, tempTotalGroup);
        }
        GUITools.addAchtolayer();

    }

    /**
     * Builds a stand-alone copy of part 1's button at part 1's position and size, for the teaching
     * overlay to use without touching the real button group. The regions "036" and "036-2" match
     * what drawParts builds for index 1, since 1 + 35 = 36.
     */
    void addtempActor() {
        tempTotalGroup = new Group();
        Button btntemp = GUI.creatButton(strengthAtlas.findRegion("036"));
        btntemp.setPosition(0, 27);
        Image partsButtonNames = new Image(strengthAtlas.findRegion("036-2"));
        tempTotalGroup.setPosition(partsPosition[1][0], partsPosition[1][1]);
        tempTotalGroup.setWidth(109);
        tempTotalGroup.setHeight(144);
        tempTotalGroup.setOrigin(240, 424);
        tempTotalGroup.addActor(btntemp);
        tempTotalGroup.addActor(partsButtonNames);
    }

    /**
     * Loads the five atlases that dispose unloads and creates the groups. partGroup is scaled to
     * 0.9 about x 240 and half the screen height, so the whole part layout shrinks toward that
     * point.
     */
    void initRes() {
        selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
        strengthBgAtlas = GAssetsManager.getTextureAtlas("ui/strenthen_plane_bg.pack");
        strengthAtlas = GAssetsManager.getTextureAtlas("ui/strenthen_plane.pack");
        selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
        supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
        topGroup = new Group();
        bottomgGroup = new Group();
        partGroup = new Group();
        partGroup.setOriginX(240);
        partGroup.setOriginY(GMain.screenHeight / 2);
        partGroup.setScale(0.9f);
        partInfoGroup = new Group();

        // 已教学过时默认选中第一个部件
        if (GPlayData.getIsTeached(12) || GPlayData.getIsTeached(8))
            partId = 0;
    }

    /**
     * Lays out the fixed backdrop and starts the 0.9 second entry animations. The two side borders
     * slide 17 units inward. topGroup moves 168, so its images placed at y -168 end at 0.
     * bottomgGroup moves 192 from the bottom edge. The same 0.9 seconds is used for the counter
     * delay from init and for the partGroup fade.
     */
    private void drawBg() {
        Image bgImage = new Image(selectBgAtlas.findRegion("001"));
        bgImage.setPosition(0, 0);
        GStage.addToLayer(GLayer.ui, bgImage);

        Image imgbgImage = new Image(strengthBgAtlas.findRegion("024"));
        imgbgImage.setPosition(0, 164);
        GStage.addToLayer(GLayer.ui, imgbgImage);
        GParticleSystem dianci = GScene.getParticleSystem("ui_strenth_dianci");
        dianci.create(240, 350);
        Image leftBorderImage = new Image(selectAtlas.findRegion("003"));
        // A scale of -1 flips the image about its left edge, so it extends left of x 0 until the
        // 17-unit move pulls part of it into view; the right border likewise starts at the right
        // edge and slides 17 in.
        leftBorderImage.setScaleX(-1);
        leftBorderImage.setPosition(0, 0);
        leftBorderImage.addAction(Actions.moveBy(17, 0, 0.9f));
        GStage.addToLayer(GLayer.ui, leftBorderImage);

        Image rightBorderImage = new Image(selectAtlas.findRegion("003"));
        rightBorderImage.setPosition(GMain.GAME_WIDTH, 0);
        rightBorderImage.addAction(Actions.moveBy(-17, 0, 0.9f));
        GStage.addToLayer(GLayer.ui, rightBorderImage);

        Image topBgImage = new Image(selectAtlas.findRegion("001"));
        topBgImage.setPosition(0, -168);
        topGroup.addActor(topBgImage);

        Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
        bottomgGroup.setPosition(0, GMain.screenHeight);
        bottomgGroup.addActor(bottomBgImage);

        Image tiltleImage = new Image(strengthAtlas.findRegion("001"));
        tiltleImage.setPosition(5, -158);
        topGroup.addActor(tiltleImage);

        topGroup.addAction(Actions.moveBy(0, 168, 0.9f));
        GStage.addToLayer(GLayer.ui, topGroup);


        bottomgGroup.addAction(Actions.moveBy(0, -192, 0.9f));
        GStage.addToLayer(GLayer.ui, bottomgGroup);
    }

    //底部按钮事件
    void drawBottomButton() {
        Group botButtonGroup = new Group();
        botButtonGroup.setPosition(0, GMain.screenHeight - 60);

        final Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
        backButton.setPosition(5, 192);
        backButton.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Gray on press and white on release give pressed feedback; every button on this
                // screen repeats the same pattern.
                backButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            ;

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                backButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            ;

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("back.ogg");

                GTransition transition = GTransitionSlice.init(0.3f, 2, 240, Interpolation.circleOut);
                // GEvaluation.isRank is cleared before returning to the evaluation screen.
                if (isEvalution) {
                    GEvaluation.isRank = false;
                    setScreen(GMain.evaluationScreen(), transition);
                } else
                    setScreen(GMain.menuScreen(), transition);
                super.clicked(event, x, y);
            }
        });
        botButtonGroup.addActor(backButton);

        final Button addMoneyButton = GUI.creatButton(strengthAtlas.findRegion("049"));
        addMoneyButton.setPosition(300, 168);
        addMoneyButton.addListener(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                addMoneyButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            ;

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                addMoneyButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            ;

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("crystal.ogg");
                // The crystal button always opens purchase style 0 for part 0. With style 0, the
                // part id only feeds the level read, and that level matters only for style 1.
                drawPay(0, 0);
                super.clicked(event, x, y);
            }
        });
        botButtonGroup.addActor(addMoneyButton);
        GUITools.addBigButtonPaticle(addMoneyButton, botButtonGroup);

        botButtonGroup.addAction(Actions.moveBy(0, -192, 0.9f));
        GStage.addToLayer(GLayer.ui, botButtonGroup);

        //添加土豪金
        GUITools.addTuhaojin(230, 207, botButtonGroup);
    }

    /**
     * Rebuilds the crystal counter from GPlayData.getCrystal. The number pops from scale 1.5 back
     * to 1 over duration with elastic easing, and the whole group fades in after delay. init
     * passes 0.9 and 0.3 to follow the slide-in; drawLevelUp passes 0 and 0 for an instant
     * refresh. A diamond particle replays every 3 seconds, forever, at the centre of the icon.
     */
    public void drawMoney(float delay, float duration) {
        if (moneyGroup != null)
            moneyGroup.remove();
        moneyGroup = new Group();
        int money = GPlayData.getCrystal();
        numSprite = new GNumSprite(strengthAtlas.findRegion("002"), money, -8, (byte) 0x06);
        numSprite.setPosition(437, 10);
        numSprite.setOrigin(numSprite.getWidth() / 2, numSprite.getHeight() / 2);
        numSprite.setScale(1.5f);
        numSprite.addAction(Actions.scaleTo(1, 1, duration, Interpolation.elasticOut));

        moneyGroup.addActor(numSprite);
        Image imageNum = new Image(strengthAtlas.findRegion("052"));
        // The icon sits directly left of the number: its x is 437 minus the number width minus its
        // own width, so a wider amount pushes it further left. Example: a 60-wide number and a
        // 30-wide icon put the icon at x 347.
        imageNum.setPosition(437 - numSprite.getWidth() - imageNum.getWidth(), 3);

        GParticleSystem diamonds = GScene.getParticleSystem("ui_baoshi");
        diamonds.setLoop(true);
        Action parAction;
        parAction = GUITools.getAction(diamonds, imageNum.getX() + imageNum.getWidth() / 2, imageNum.getY()
                + imageNum.getHeight() / 2, moneyGroup, 0);
        Action action = Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.delay(3), parAction));
        moneyGroup.addAction(action);
        moneyGroup.addActor(imageNum);

        // Group alpha starts at 0, so the counter stays hidden during the delay.
        moneyGroup.setColor(1, 1, 1, 0);
        moneyGroup.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(1, duration)));
        GStage.addToLayer(GLayer.ui, moneyGroup);
    }

    //购买界面
    void drawPay(final int partId, final int payStyle) {
        GUpgradeData data = GUpgradeData.getData(partId);
        final int level = data.getLevel();
        if (payStyle == 1 && level >= 5) {
            return;
        }
        if (!GMessage.isShowPay) {
            // Style 0 sends 5, style 1 sends 6, and any other style, such as 3, sends 14.
            GMessage.send(payStyle == 0 ? 5 : payStyle == 1 ? 6 : 14);
        }
        else {
            // The overlay covers the whole screen in 80 percent black. Both dialog buttons hide
            // and remove it together with payGroup, so it is held in a field.
            gShapeSprite = new GShapeSprite();
            gShapeSprite.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.screenHeight);
            gShapeSprite.setColor(0, 0, 0, 0.8f);
            GStage.addToLayer(GLayer.ui, gShapeSprite);
            payGroup = new Group();
            payGroup.setHeight(262);
            payGroup.setWidth(384);
            // Centres the 384 by 262 dialog on x 240 and half the screen height. It then grows
            // from scale 0 about its centre through the action added at the end.
            payGroup.setPosition(240 - payGroup.getWidth() / 2, GMain.screenHeight / 2 - payGroup.getHeight() / 2);
            payGroup.setOrigin(payGroup.getWidth() / 2, payGroup.getHeight() / 2);
            payGroup.setScale(0);
            Image backgroundImage = new Image(supplyAtlas.findRegion("027"));
            payGroup.addActor(backgroundImage);
            // "008" titles the upgrade-to-max dialog and "007" titles the other styles.
            String titleString = "00" + (payStyle == 1 ? 8 : 7);
            Image tiltleImage = new Image(supplyAtlas.findRegion(titleString));
            tiltleImage.setPosition(payGroup.getWidth() / 2 - tiltleImage.getWidth() / 2, 5);
            payGroup.addActor(tiltleImage);

            // Selection marker; it moves to whichever option was last touched, and isBuyGift
            // follows it.
            final Image curretImage = new Image(supplyAtlas.findRegion("030"));
            payGroup.addActor(curretImage);
            // Upgrade-to-max layout: the part icon, one red dot per level already owned (spaced 14
            // apart from x 58), then the name and the max label side by side. isBuyGift is false,
            // so confirm sends 6.
            if (payStyle == 1) {
                isBuyGift = false;
                int partX = 30;
                int partY = 70;
                curretImage.setPosition(10, 54);
                Image partBgImage = new Image(supplyAtlas.findRegion("029"));
                partBgImage.setPosition(partX, partY);
                payGroup.addActor(partBgImage);
                Image partImage = new Image(strengthAtlas.findRegion("0" + (partId + 35)));
                partImage.setPosition(partX, partY);
                payGroup.addActor(partImage);
                for (int i = 0; i < level; i++) {
                    Image redPoint = new Image(strengthAtlas.findRegion("041"));
                    redPoint.setPosition(i * 14 + 28 + 30, 155);
                    payGroup.addActor(redPoint);
                }
                Image partNameImage = new Image(supplyAtlas.findRegion("0" + (partId + 12)));
                partNameImage.setPosition(partX + partBgImage.getWidth(), 105);
                payGroup.addActor(partNameImage);
                Image partUpMax = new Image(supplyAtlas.findRegion("054"));
                partUpMax.setPosition(partX + partNameImage.getWidth() + partBgImage.getWidth(), 105);
                payGroup.addActor(partUpMax);
            }
            // Styles 0 and 3 offer two choices, with the gift marked by default. Touching the gift
            // sets isBuyGift to true. Touching the goods box moves the marker 19 units up and to
            // the left of it and sets isBuyGift to false, so confirm sends 14 for the gift or 5
            // for the goods.
            if (payStyle == 0 || payStyle == 3) {
                isBuyGift = true;
                final Image giftImage = new Image(supplyAtlas.findRegion("028"));
                giftImage.setPosition(27, 50);
                curretImage.setPosition(giftImage.getX() - 9, giftImage.getY());
                giftImage.addListener(new InputListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        curretImage.setPosition(giftImage.getX() - 9, giftImage.getY());
                        isBuyGift = true;
                        return super.touchDown(event, x, y, pointer, button);
                    }
                });
                payGroup.addActor(giftImage);
                Image goodsKuangImage = new Image(supplyAtlas.findRegion("029"));
                final Group goodsGroup = new Group();
                goodsGroup.setWidth(goodsKuangImage.getWidth());
                goodsGroup.setHeight(goodsKuangImage.getHeight());
                // Right-aligned inside the dialog with a 37-unit margin.
                goodsGroup.setPosition(payGroup.getWidth() - goodsGroup.getWidth() - 37, 70);
                goodsGroup.addListener(new InputListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        curretImage.setPosition(goodsGroup.getX() - 19, goodsGroup.getY() - 19);
                        isBuyGift = false;
                        return super.touchDown(event, x, y, pointer, button);
                    }
                });
                goodsGroup.addActor(goodsKuangImage);
                payGroup.addActor(goodsGroup);
                Image goodsImage = new Image(supplyAtlas.findRegion("009"));
                goodsImage.setPosition(goodsGroup.getWidth() / 2 - goodsImage.getWidth() / 2, 8);
                goodsGroup.addActor(goodsImage);
                Image multi = new Image(supplyAtlas.findRegion("010"));
                multi.setPosition(0, 70);
                goodsGroup.addActor(multi);
                // This local counter hides the static numSprite, so run leaves it unchanged.
                GNumSprite numSprite = new GNumSprite(GMenu.publicAtlas.findRegion("002"), BUY_MONEY, -10, (byte) 0x00);
                numSprite.setScale(0.95f);
                numSprite.setPosition(15, 70);
                goodsGroup.addActor(numSprite);
            }
            final Button sureButton = GUI.creatButton(GMenu.publicAtlas.findRegion("007"));
            sureButton.setPosition(payGroup.getWidth() - sureButton.getWidth() - 10, payGroup.getHeight() - 5 - sureButton.getHeight());
            sureButton.addListener(new ClickListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    sureButton.setColor(Color.GRAY);
                    return super.touchDown(event, x, y, pointer, button);
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    sureButton.setColor(Color.WHITE);
                    super.touchUp(event, x, y, pointer, button);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    GSound.playSound("shield.ogg");
                    payGroup.remove();
                    gShapeSprite.setVisible(false);
                    GStage.removeActor(GLayer.ui, gShapeSprite);
                    if (isBuyGift) {
                        GMessage.send(14);
                    } else {
                        if (payStyle == 0 || payStyle == 3) {
                            GMessage.send(5);
                        }
                        if (payStyle == 1) {
                            GMessage.send(6);
                        }
                    }
                    super.clicked(event, x, y);
                }
            });
            payGroup.addActor(sureButton);

            Button cancelButton = GUI.creatButton(GMenu.publicAtlas.findRegion("006"));
            cancelButton.setPosition(10, payGroup.getHeight() - 5 - cancelButton.getHeight());
            cancelButton.addListener(new ClickListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    cancelButton.setColor(Color.GRAY);
                    return super.touchDown(event, x, y, pointer, button);
                }

                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    cancelButton.setColor(Color.WHITE);
                    super.touchUp(event, x, y, pointer, button);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    GSound.playSound("button.ogg");
                    payGroup.remove();
                    gShapeSprite.setVisible(false);
                    GStage.removeActor(GLayer.ui, gShapeSprite);
                    super.clicked(event, x, y);
                }
            });
            payGroup.addActor(cancelButton);
            payGroup.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.exp10Out));
            GStage.addToLayer(GLayer.ui, payGroup);
        }

    }

    //部件图标
    void drawParts() {
        int partsNumber = partsPosition.length;
        partBgImage = new Image(strengthAtlas.findRegion("050"));
        for (int i = 0; i < partsNumber; i++) {
            final int index = i;
            buttonGroups[index] = new Group();
            // Region names come from the index; for example, index 2 gives "037" for the icon and
            // "037-2" for the name.
            Image partsButtonNames = new Image(strengthAtlas.findRegion("0" + (index + 35) + "-2"));
            partsButtons[index] = new Image(strengthAtlas.findRegion("0" + (index + 35)));
            partsButtons[index].setOrigin(partsButtons[index].getWidth() / 2, partsButtons[index].getHeight() / 2);
            partsButtons[index].setPosition(0, 27);
            buttonGroups[index].setPosition(partsPosition[index][0], partsPosition[index][1]);
            buttonGroups[index].setWidth(109);
            buttonGroups[index].setHeight(144);
            buttonGroups[index].setOrigin(buttonGroups[index].getWidth() / 2, buttonGroups[index].getHeight() / 2);
            partsButtons[index].addListener(new InputListener() {
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                }

                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    GSound.playSound("button.ogg");
                    // Touching the part that is already selected does nothing beyond the sound.
                    if (partId != index) {
                        // With no selection yet, slot 0 is treated as the previous selection so
                        // swapActor has a partner; the hidden highlight was placed just below slot
                        // 0 for this case.
                        if (partId ==-1) {
                            partId=0;
                        }
                        partBgImage.setVisible(true);
                        // The highlight is offset by -20 and -15 from the button's corner; for
                        // example, part 1 at 290, 65 puts it at 270, 50.
                        partBgImage.setPosition(partsPosition[index][0] - 20, partsPosition[index][1] - 15);
                        // swapActor exchanges the two groups' places in partGroup's children, so
                        // the new selection takes the old one's slot just above the highlight.
                        partGroup.swapActor(buttonGroups[partId], buttonGroups[index]);
                        partId = index;
                        for (int i = 0; i < partsPosition.length; i++) {
                            if (i != partId)
                                buttonGroups[i].setScale(1f);
                        }
                        buttonGroups[index].setColor(1, 1, 1, 1);
                        buttonGroups[index].addAction(Actions.scaleTo(1.15f, 1.15f, 0.1f, Interpolation.swingOut));
                        drawPartsInfo();
                        return true;
                    } else {
                        return true;
                    }
                }


            });
            buttonGroups[index].addActor(partsButtons[index]);
            drawLevel(0, 0, index);
            buttonGroups[index].addActor(partsButtonNames);
            // The selected group is skipped here and added after the highlight below.
            if (index != partId)
                partGroup.addActor(buttonGroups[index]);
        }
        // The highlight pops from scale 0.8 to 1 over 0.2 seconds.
        if (partId != -1) {
            partBgImage.setPosition(partsPosition[partId][0] - 20, partsPosition[partId][1] - 15);
            partBgImage.setScale(0.8f);
            partBgImage.addAction(Actions.scaleTo(1.00f, 1.00f, 0.2f, Interpolation.swingOut));
        } else {
            partBgImage.setVisible(false);
            // slot 0 stands in as the first swap partner, so the highlight goes below it
            partGroup.addActorBefore(buttonGroups[0], partBgImage);
        }
        if (partId != -1) {
            buttonGroups[partId].setScale(1.15f);
            partGroup.addActor(partBgImage);
            partGroup.addActor(buttonGroups[partId]);
        }
        // partGroup fades in over 0.9 seconds, matching the other entry animations.
        partGroup.setColor(1, 1, 1, 0);
        partGroup.addAction(Actions.fadeIn(0.9f));
        drawPartsInfo();

        GStage.addToLayer(GLayer.ui, partGroup);
    }

    /**
     * A second selection routine: it hides the highlight and shows group 1. For a new index it
     * updates partId, the scales and the info panel, without changing the drawing order.
     */
    void touchLis(int index) {
        partBgImage.setVisible(false);
        buttonGroups[1].setVisible(true);
        GSound.playSound("button.ogg");
        if (partId != index) {
            partId = index;
            for (int i = 0; i < partsPosition.length; i++) {
                if (i != partId)
                    buttonGroups[i].setScale(1f);
            }
            buttonGroups[index].setColor(1, 1, 1, 1);
            buttonGroups[index].addAction(Actions.scaleTo(1.15f, 1.15f, 0.1f, Interpolation.swingOut));
            drawPartsInfo();
        } else
            return;
    }

    /**
     * Rebuilds the detail panel for partId and does nothing while partId is -1. It clears the old
     * content and shows the description, the next upgrade price, and either a max label or the
     * upgrade and upgrade-to-max buttons. Adding the group to partGroup moves it to the end of the
     * children, so it draws above the parts. Each rebuild grows the panel from scale 0 about 290,
     * 610.
     */
    void drawPartsInfo() {
        if (partInfoGroup != null)
            partInfoGroup.clear();
        if (partId != -1) {
            partInfoGroup.setPosition(15, GMain.screenHeight - 780);
            partInfoGroup.setOrigin(290, 610);
            partInfoGroup.setScale(0);
            Image infoBgImage = new Image(GMenu.publicAtlas.findRegion("014"));
            infoBgImage.setPosition(161, 517);
            int partLevel = GUpgradeData.getData(partId).getLevel();
            // The price and image lookups cap the level at 4, so a part at level 5 or more shows
            // the price stored for index 4; a part at level 2 shows getPrice(2).
            partLevel = Math.min(4, partLevel);
            int price = GUpgradeData.getData(partId).getPrice(partLevel);
            partInfoGroup.addActor(infoBgImage);
            Image infoImage;
            // Parts 1 and 2 switch description images by level parity: part 1 at level 3 uses
            // "043-2", and at level 2 it uses "043". drawInfoNum places its numbers for the
            // matching layout.
            if (partId == 1 || partId == 2) {
                if (partLevel % 2 != 0)
                    infoImage = new Image(strengthAtlas.findRegion("0" + (partId + 42) + "-2"));
                else
                    infoImage = new Image(strengthAtlas.findRegion("0" + (partId + 42)));
            } else
                infoImage = new Image(strengthAtlas.findRegion("0" + (partId + 42)));
            infoImage.setPosition(INFO_X, INFO_Y);
            partInfoGroup.addActor(infoImage);
            GNumSprite gNumSprite = new GNumSprite(strengthAtlas.findRegion("025"), price, -5, (byte) 0x000);
            gNumSprite.setPosition(210, 600);
            Image imageNum = new Image(strengthAtlas.findRegion("059"));
            imageNum.setPosition(180, 590);
            partInfoGroup.addActor(imageNum);
            partInfoGroup.addActor(gNumSprite);
            // The max check uses the real, uncapped level.
            if (GUpgradeData.getData(partId).getLevel() >= GUpgradeData.MAX_LEVEL) {
                Image maxImage = new Image(strengthAtlas.findRegion("056"));
                maxImage.setPosition(235, 620);
                partInfoGroup.addActor(maxImage);
            } else {
                Button upButton = GUI.creatButton(strengthAtlas.findRegion("048"));
                upButton.setPosition(190, 625);
                upButton.addListener(new ClickListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        upButton.setColor(Color.GRAY);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    ;

                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        upButton.setColor(Color.WHITE);
                        super.touchUp(event, x, y, pointer, button);
                    }

                    ;

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        GSound.playSound("shield.ogg");
                        if (GPlayData.getCrystal() < price) {
                            drawPay(partId, 3);
                        } else {
                            drawLevelUp(partId);
                            if (partId == GUpgradeData.T_SHIELD) {
                                GPlayData.addShield();
                                GUITools.drawToast("获得护盾X1");
                            }
                            drawPartsInfo();
                            super.clicked(event, x, y);
                        }
                    }
                });
                partInfoGroup.addActor(upButton);
                GUITools.addButtonPaticle(upButton, "ui_strengthen", partInfoGroup);
                Button upMaxButton = GUI.creatButton(strengthAtlas.findRegion("058"));
                upMaxButton.addListener(new ClickListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        upMaxButton.setColor(Color.GRAY);
                        return super.touchDown(event, x, y, pointer, button);
                    }

                    ;

                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        upMaxButton.setColor(Color.WHITE);
                        super.touchUp(event, x, y, pointer, button);
                    }

                    ;

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The button acts only once teach flag 12 is set; before that, a click
                        // does nothing.
                        if (GPlayData.getIsTeached(12)) {
                            GSound.playSound("shield.ogg");
                            drawPay(partId, 1);
                            super.clicked(event, x, y);
                        }
                    }
                });
                upMaxButton.setPosition(300, 625);
                partInfoGroup.addActor(upMaxButton);
                GUITools.addActorPaticle(upMaxButton, "ui_strengthen", partInfoGroup, 1.3f, 1.1f);
            }
            drawInfoNum();
            partInfoGroup.addAction(Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut));
            partGroup.addActor(partInfoGroup);
        }
    }

    /**
     * Adds the value lines for the level the next upgrade reaches, which is the current level plus
     * one. Parts 1 and 2 choose the line by parity, matching the image drawPartsInfo chose. An
     * even current level gives an odd next level and gNumSprite; an odd current level gives an
     * even next level and gNumSprite1. Part 3 shows a fixed 1, and parts 4 and 5 add nothing.
     */
    void drawInfoNum() {
        GNumSprite gNumSprite = null;
        GNumSprite gNumSprite1 = null;
        int level = GUpgradeData.getData(partId).getLevel() + 1;
        switch (partId) {
            case 0:
                gNumSprite = new GNumSprite(strengthAtlas.findRegion("013"), GPlayData.getCrystalRate(level) + "%", "%", -5, 0);
                gNumSprite.setPosition(237, 558);
                break;
            case 1:
                if (level % 2 != 0) {
                    gNumSprite = new GNumSprite(strengthAtlas.findRegion("013"), GPlayData.getWingNum(level), "%", -5, 0);
                    gNumSprite.setPosition(235, 527);
                } else {
                    // Level 6 comes from a current level of 5, which drawPartsInfo caps to 4 and
                    // shows with the base image. This case therefore shows the value that goes
                    // with that image rather than the power.
                    if (level == 6) {
                        gNumSprite1 = new GNumSprite(strengthAtlas.findRegion("013"), GPlayData.getWingNum(level), "%", -5, 0);
                        gNumSprite1.setPosition(235, 527);
                    } else {
                        gNumSprite1 = new GNumSprite(strengthAtlas.findRegion("013"), GPlayData.getWingPower(level) + "%", "%", -5, 0);
                        gNumSprite1.setPosition(302, 527);
                    }
                }
                break;
            case 2:
                if (level % 2 != 0) {
                    // The start level on display is shifted by one, so a returned 0 appears as 1 (at level 6 too).
                    gNumSprite = new GNumSprite(strengthAtlas.findRegion("013"), GPlayData.getStartLevel(level) + 1, "%", -5, 0);
                    gNumSprite.setPosition(363, 527);
                } else {
                    if (level == 6) {
                        gNumSprite1 = new GNumSprite(strengthAtlas.findRegion("013"), GPlayData.getStartLevel(level) + 1, "%", -5, 0);
                    } else {
                        gNumSprite1 = new GNumSprite(strengthAtlas.findRegion("013"), GPlayData.getPower(level) + "%", "%", -8, 0);
                    }
                    gNumSprite1.setPosition(350, 527);
                }
                break;
            case 3:
                gNumSprite = new GNumSprite(strengthAtlas.findRegion("013"), 1, "%", -5, 0);
                gNumSprite.setPosition(353, 527);
                break;
            case 4:
                break;
            case 5:
                break;
            default:
                break;
        }
        if (gNumSprite != null)
            partInfoGroup.addActor(gNumSprite);
        if (gNumSprite1 != null)
            partInfoGroup.addActor(gNumSprite1);

    }

    /**
     * Creates MAX_LEVEL dot images for a part, 14 apart starting at x + 28, y + 112, and hides
     * those at or above the current level. Example: level 3 shows dots 0 to 2 at x 28, 42 and 56.
     * The dots are stored in levelImage so upgrades can reveal them later.
     */
    void drawLevel(int x, int y, int index) {
        levelGroup = new Group();
        int level = GUpgradeData.getData(index).getLevel();
        for (int i = 0; i < GUpgradeData.MAX_LEVEL; i++) {
            levelImage[index][i] = new Image(strengthAtlas.findRegion("041"));
            levelImage[index][i].setPosition(x + 28 + i * 14, y + 112);
            if (i >= level)
                levelImage[index][i].setVisible(false);
            levelGroup.addActor(levelImage[index][i]);
        }
        buttonGroups[index].addActor(levelGroup);
    }

    /**
     * Performs one paid upgrade of the selected part; nothing happens at max level or when no part
     * is selected. The price is read at the current level before levelUp, the crystals are
     * deducted, and the counter is rebuilt at once. The particle sits at level * 14 + 38, 122,
     * offset by 10 on both axes from that dot's spot. Achievements are checked after levelUp, so a
     * part that just reached max counts.
     */
    void drawLevelUp(int index) {
        if (partId != -1) {
            upGroup = new Group();
            GAchieveData.complete(19);
            GUpgradeData data = GUpgradeData.getData(partId);
            int level = data.getLevel();
            if (level < GUpgradeData.MAX_LEVEL) {
                GParticleSystem gSystem = GScene.getParticleSystem("ui_strenth_uplevel");
                Action action = GUITools.getAction(gSystem, level * 14 + 38, 122f, upGroup, 0);
                upGroup.addAction(action);
                buttonGroups[index].addActor(upGroup);
                // The dot at index level stands for the level being gained; it is shown before
                // data.levelUp changes the count.
                levelImage[index][level].setVisible(true);
                int price = data.getPrice(data.getLevel());
                GPlayData.reduceCrystal(price);
                moneyGroup.remove();
                drawMoney(0, 0);
                data.levelUp();
                addAch(index);
            }
        }
    }

    /**
     * Raises the selected part to MAX_LEVEL without deducting crystals, playing a particle and
     * revealing a dot for each missing level. The start level is read once, so the loop covers
     * every index from that level up to MAX_LEVEL - 1, whatever levelMax does to the data.
     */
    public void drawLevelMax(int index) {
        if (partId != -1) {
            upMaxGroup = new Group();
            GUpgradeData data = GUpgradeData.getData(partId);
            int level = data.getLevel();
            if (level < GUpgradeData.MAX_LEVEL) {
                GParticleSystem gSystem = GScene.getParticleSystem("ui_strenth_uplevel");
                for (int i = level; i < GUpgradeData.MAX_LEVEL; i++) {
                    Action action = GUITools.getAction(gSystem, i * 14 + 38, 122f, upMaxGroup, 0);
                    upMaxGroup.addAction(action);
                    buttonGroups[index].addActor(upMaxGroup);
                    levelImage[index][i].setVisible(true);
                    data.levelMax();
                    addAch(index);
                    drawPartsInfo();
                }
            }
        }
    }

    /**
     * Keeps the counter in step with the crystal total, so changes made elsewhere show up without
     * rebuilding moneyGroup.
     */
    @Override
    public void run() {
        numSprite.setNum(GPlayData.getCrystal());
    }

    /**
     * Clears everything on the UI layer, unloads the five atlases loaded by initRes, resets the
     * screen id and drops the static instance. Other static fields, such as partId, keep their
     * values.
     */
    @Override
    public void dispose() {
        GStage.clearLayer(GLayer.ui);
        GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
        GAssetsManager.unloadTextureAtlas("ui/strenthen_plane_bg.pack");
        GAssetsManager.unloadTextureAtlas("ui/strenthen_plane.pack");
        GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
        GAssetsManager.unloadTextureAtlas("ui/supply.pack");
        GMain.setScreenId(-1);
        me = null;
    }

    /**
     * Achievement checks after an upgrade. Id 19 completes on every call. partId + 20 completes
     * when this part is at max (part 3 gives 23). Id 26 completes only if the scan reaches index 5
     * with every part from 0 to 5 at max, since the scan stops at the first part below max.
     */
    static void addAch(int partId) {
        GAchieveData.complete(19);
        if (GUpgradeData.data[partId].getLevel() >= GUpgradeData.MAX_LEVEL) {
            GAchieveData.complete(partId + 20);
        }
        for (int i = 0; i < GUpgradeData.UPGRADE_COUNT; i++) {
            if(GUpgradeData.data[i].getLevel() >= GUpgradeData.MAX_LEVEL){
                if(i == 5){
                    GAchieveData.complete(26);
                }
            }
            else
                break;
        }

    }

}

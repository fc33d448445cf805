/*
 * Runs the plane-selection screen. Four plane images sit on a flat carousel whose rotation is the
 * static degree, and dragging turns it through setDegree, which sets each image's x, scale,
 * brightness and draw order from its angle. On release, the touchUp handler picks the nearest
 * 90-degree slot into prePlaneId, and a timed getAction eases the degree there. When that action
 * ends, drawParticle commits prePlaneId to planeId, and showPlane rebuilds the preview, where
 * changePlane loads the chosen plane and starts it shooting. The back and start buttons act only
 * when planeId equals prePlaneId, and dispose unloads the screen's atlases and clears the ui
 * layer.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Sort;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.util.Comparator;

public class GSelectPlane extends GScreen {

    /**
     * me holds the live screen as a static handle; dispose sets it back to null.
     */
    public GSelectPlane() {
        me = this;
    }

    @Override
    public void init() {
        // Achievement 8 is marked complete on entry whenever the last plane, index 3, is unlocked.
        if (!GMagicalPlane.isLocked[3]) {
            GAchieveData.getData(8).setIsCompleted(true);
        }
        GMain.setScreenId(GMain.SELECT_PLANE_ID);
        // initRes must come first, because drawSelectPlane reads planeId, the atlases and the
        // images it creates.
        initRes();
        drawSelectPlane();
        GUITools.addAchtolayer();
        GRecord.writeRecord(0, null);
        // Clears the back-button guard so that a new visit can leave again.
        isPressed = false;
    }

    /**
     * planeId and prePlaneId start equal to the stored plane, so both buttons work before any
     * drag.
     */
    void initRes() {
        kuangGroup = new Group();
        topGroup = new Group();
        bottomGroup = new Group();
        selectextGroup = new Group();
        selectPlaneGroup = new Group();
        planeId = GPlayData.getCurPlane();
        prePlaneId = planeId;
        selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
        selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
        supplyAtlas = GAssetsManager.getTextureAtlas("ui/supply.pack");
        planeImage = new Image[planeImageStrings.length];
        planeBgImage = new Image(GAssetsManager.getTextureAtlas("ui/ui_public.pack").findRegion("014"));
        lockPlane = new Image(selectAtlas.findRegion("014"));
        // The lock overlay starts fully transparent and fades in only when a snap lands on a
        // locked plane.
        lockPlane.setColor(1, 1, 1, 0);
        planeBgImage.setOrigin(planeBgImage.getWidth() / 2, planeBgImage.getHeight() / 2);
        lockPlane.setOrigin(lockPlane.getWidth() / 2, lockPlane.getHeight() / 2);
        planeBgImage.setPosition(CENTER_X - planeBgImage.getWidth() / 2, CENTER_Y - planeBgImage.getHeight() / 2);
        lockPlane.setPosition(CENTER_X - lockPlane.getWidth() / 2, CENTER_Y - lockPlane.getHeight() / 2);
    }

    void drawSelectPlane() {
        // compareScale must run before the first setDegree, which sorts the children with the
        // comparator it creates.
        compareScale();
        drawBg();
        drawKuang();
        drawBottom();
        planeNameImage = new Image(selectAtlas.findRegion(planeName[planeId]));
        planeNameImage.setPosition(190, 920);
        selectextGroup.addActor(planeNameImage);
        selectextGroup.setPosition(0, 20);
        // selectextGroup first plays a sound, then drops 370 units over one second, then bobs 5
        // units up and down forever at 1.4 seconds per cycle. Its endless action does not block
        // gestures, because the handlers check only selectPlaneGroup.
        Action actionMove = Actions.moveBy(0, -370, 1);
        Action actionUp = Actions.moveBy(0, 5, 0.7f);
        Action actionDown = Actions.moveBy(0, -5, 0.7f);
        Action actionFloat = Actions.forever(Actions.sequence(actionUp, actionDown));
        Action actionText = Actions.sequence(GUITools.addMusicAction("platrate.ogg"), actionMove, actionFloat);
        selectextGroup.addAction(actionText);
        GStage.addToLayer(GLayer.ui, selectextGroup);
        selectPlaneGroup.addActor(planeBgImage);
        for (int i = 0; i < planeImage.length; i++) {
            planeImage[i] = new Image(selectAtlas.findRegion(planeImageStrings[i]));
            planeImage[i].setOrigin(planeImage[i].getWidth() / 2, planeImage[i].getHeight() / 2);
            // Only this y lasts, because setDegree overwrites x on every call, so the carousel
            // moves along a single horizontal line.
            planeImage[i].setPosition(RADIUS - planeImage[i].getWidth() / 2, CENTER_Y - planeImage[i].getHeight() / 2);
            selectPlaneGroup.addActor(planeImage[i]);
        }
        // The delay and fade take 1.5 seconds in all. Every gesture handler ignores input while
        // selectPlaneGroup has actions, so dragging can start only after the fade ends.
        selectPlaneGroup.setColor(1, 1, 1, 0);
        Action delayAction = Actions.delay(1.2f);
        Action fadeAction = Actions.alpha(1f, 0.3f);
        Action fadeSequence = Actions.sequence(delayAction, fadeAction);
        selectPlaneGroup.addAction(fadeSequence);
        GStage.addToLayer(GLayer.ui, selectPlaneGroup);
        selectPlaneGroup.addListener(new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (selectPlaneGroup.getActions().size <= 0) {
                    // Clears the name particle on each new touch so the last change effect does
                    // not linger.
                    if (textChangeParticle != null) {
                        textChangeParticle.clear();
                    }
                    super.touchDown(event, x, y, pointer, button);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (selectPlaneGroup.getActions().size <= 0) {
                    // snap the carousel to the plane slot closest to the current angle
                    float min = 360;
                    int tar = 0;
                    int target = START_DEGREE;
                    // Slots are visited as 90, 180, 270 and 0 for j = 0 to 3, matching setDegree,
                    // which puts plane j in front at (j + 1) * 90. For example, degree 200 gives
                    // differences of -110, -20, 70 and 160, so j = 1 and tar = 180. The first pass
                    // always wins because no difference exceeds 180, and a tie such as 135 keeps
                    // the earlier slot.
                    for (int j = 0; j < PLANE_NUM; j++) {
                        float cha = getDegreeCha(degree, target);
                        if (Math.abs(cha) < Math.abs(min)) {
                            prePlaneId = j;
                            tar = target;
                            min = cha;
                        }
                        target = (target + START_DEGREE) % 360;
                    }
                    // Restores the slot background that pan shrank to zero.
                    Action bgAction = Actions.scaleTo(1, 1, 0.2f);
                    planeBgImage.addAction(bgAction);
                    if (GMagicalPlane.isLocked[prePlaneId]) {
                        lockPlane.addAction(Actions.fadeIn(0.3f));
                        // For the last plane, a rank above 1 opens the purchase dialog. Otherwise
                        // a toast says the plane opens after the level named in
                        // getPlaneRankStrings.
                        if (prePlaneId == PLANE_NUM - 1 && GPlayData.getRank() > 1) {
                            drawPay();
                        } else {
                            GUITools.drawToast(getPlaneRankStrings[prePlaneId] + "后开启");
                        }
                    } else {
                        lockPlane.setColor(1, 1, 1, 0);
                    }
                    // This action keeps selectPlaneGroup busy for 0.2 seconds. Further gestures
                    // wait until it finishes, and if the slot changed, the buttons also wait for
                    // the plane to be committed.
                    selectPlaneGroup.addAction(getAction(tar, 0.2f));
                    GSound.playSound("select.ogg");
                    super.touchUp(event, x, y, pointer, button);
                }
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                if (selectPlaneGroup.getActions().size <= 0) {
                    // Moving by deltaX turns the carousel by the same number of degrees, and
                    // setDegree wraps the result into [0, 360).
                    setDegree(degree - deltaX);
                    originX = x;
                    // The slot background and lock overlay stay hidden while dragging, and touchUp
                    // brings them back.
                    planeBgImage.setScale(0);
                    lockPlane.setColor(1, 1, 1, 0);
                    super.pan(event, x, y, deltaX, deltaY);
                }
            }

            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                super.fling(event, velocityX, velocityY, button);
            }
        });
        // Puts the stored plane in front at (planeId + 1) * 90; plane 3 gives 360, which wraps to
        // 0.
        setDegree(planeId * START_DEGREE + START_DEGREE);
        // lockPlane is added after the first sort, so later setDegree calls order it by its scale
        // like every other child.
        selectPlaneGroup.addActor(lockPlane);
        drawButton();
    }

    // signed angular difference from src to target, folded into the shorter direction
    public static float getDegreeCha(float src, float target) {
        // Java's % keeps the sign of target - src, so the raw value lies in (-360, 360) before it
        // is folded. For example, src 350 and target 10 give -340, which folds to 20, while src 10
        // and target 350 give 340, which folds to -20. A difference of exactly 180 stays 180.
        float cha = (target - src) % 360;
        if (Math.abs(cha) > 180) {
            if (cha >= 0) {
                cha = cha - 360;
            } else {
                cha = 360 + cha;
            }
        }
        return cha;
    }

    private void drawBg() {
        Image bgImage = new Image(selectBgAtlas.findRegion("001"));
        bgImage.setPosition(0, 0);
        GStage.addToLayer(GLayer.ui, bgImage);
        Image leftImage = new Image(selectAtlas.findRegion("003"));
        leftImage.setScaleX(-1);
        leftImage.setPosition(0, 0);
        leftImage.addAction(Actions.moveBy(17, 0, 0.9f));
        GStage.addToLayer(GLayer.ui, leftImage);
        Image rightImage = new Image(selectAtlas.findRegion("003"));
        rightImage.setPosition(GMain.GAME_WIDTH, 0);
        rightImage.addAction(Actions.moveBy(-17, 0, 0.9f));
        GStage.addToLayer(GLayer.ui, rightImage);
        Image topBgImage = new Image(selectAtlas.findRegion("001"));
        // The top images start 168 units offset, so the group's 168-unit move brings the
        // background to y 0 after 0.9 seconds.
        topBgImage.setPosition(0, -168);
        topGroup.addActor(topBgImage);
        // bottomGroup starts at screenHeight and then moves by -192, the same move the button
        // group makes in drawButton.
        bottomGroup.setPosition(0, GMain.screenHeight);
        Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
        bottomGroup.addActor(bottomBgImage);
        Image tiltleImage = new Image(selectAtlas.findRegion("004"));
        tiltleImage.setPosition(5, -158);
        topGroup.addActor(tiltleImage);
        topGroup.addAction(Actions.moveBy(0, 168, 0.9f));
        bottomGroup.addAction(Actions.moveBy(0, -192, 0.9f));
        GStage.addToLayer(GLayer.ui, bottomGroup);
        GStage.addToLayer(GLayer.ui, topGroup);
    }

    void drawButton() {
        Group botButtonGroup = new Group();
        // The buttons start at screenHeight - 60 and end at screenHeight - 252, plus their own
        // offsets, after the move.
        botButtonGroup.setPosition(0, GMain.screenHeight - 60);
        Button backButton = GUI.creatButton(selectAtlas.findRegion("006"));
        backButton.setPosition(5, 192);
        backButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                backButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                backButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // planeId == prePlaneId means no snap is still running, and isPressed stops a
                // second click from starting another transition.
                if (!isPressed && planeId == prePlaneId) {
                    isPressed = true;
                    GSound.playSound("back.ogg");
                    // showPlane stores the previewed plane in GPlayData even when that plane is
                    // locked, so leaving on a locked plane resets the stored plane to 0.
                    if (GMagicalPlane.isLocked[planeId]) {
                        GPlayData.setCurPlane(0);
                    }
                    GTransition transition = GTransitionSlice.init(0.3f, 2, 240, Interpolation.circleOut);
                    if (GMap.getGameMode() == GMap.MODE_BOSS) {
                        setScreen(GMain.selectBossScreen(), transition);
                    } else {
                        setScreen(GMain.menuScreen(), transition);
                    }
                    super.clicked(event, x, y);
                }
            }
        });
        botButtonGroup.addActor(backButton);
        Button startButton = GUI.creatButton(selectAtlas.findRegion("005"));
        startButton.setPosition(300, 164);
        startButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                startButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                startButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The sound plays on every click, even when the click then does nothing.
                GSound.playSound("sure.ogg");
                if (planeId == prePlaneId) {
                    // A locked plane only gets a toast saying it is not yet unlocked, and nothing
                    // loads.
                    if (GMagicalPlane.isLocked[planeId]) {
                        GUITools.drawToast("该飞机尚未解锁！！");
                    } else {
                        GTransitionRotationScale.init(0.5f, 0);
                        // MODE_RANK and the other modes load through different loading ids.
                        if (GMap.getGameMode() == GMap.MODE_RANK) {
                            GLoad.initLoadingGroup(2, GSelectPlane.this);
                        } else {
                            GLoad.initLoadingGroup(0, GSelectPlane.this);
                        }
                        super.clicked(event, x, y);
                    }
                }
            }
        });
        botButtonGroup.addActor(startButton);
        botButtonGroup.addAction(Actions.moveBy(0, -192, 0.9f));
        GUITools.addBigButtonPaticle(startButton, botButtonGroup);
        GStage.addToLayer(GLayer.ui, botButtonGroup);
        GUITools.addTuhaojin(230, 207, botButtonGroup);
    }

    /**
     * Wraps showPlane in an action so it can end a sequence; act returns true, so the action
     * finishes on its first frame.
     */
    Action getShowPlaneAction(final float delay) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                showPlane(delay);
                return true;
            }
        });
    }

    /**
     * Rebuilds the preview from scratch. The old clip group is removed, and the shared GScene
     * actors are added to the new one, which in scene2d takes them out of their previous parent.
     */
    void showPlane(float delay) {
        if (clipGroup != null) {
            clipGroup.remove();
        }
        clipGroup = new GClipGroup();
        clipGroup.setColor(1, 1, 1, 0);
        // Uses the same position as the frame image in drawKuang, so the preview lines up with the
        // frame.
        clipGroup.setPosition(25, 124);
        clipGroup.setClipArea(10, 5, 413, 238);
        clipGroup.addActor(GScene.getUserBullets());
        clipGroup.addActor(GScene.getEffectBG());
        clipGroup.addActor(GScene.getPEffectBG());
        clipGroup.addActor(GScene.getRolePlanes());
        GScene.getUserPlane().setPosition(216, 150);
        clipGroup.addAction(Actions.sequence(Actions.delay(delay), Actions.fadeIn(0.5f)));
        // changePlane, called next, switches the model to planeId, starts shooting and clears
        // leftover bullets.
        GScene.getUserPlane().setCanShoot(true);
        changePlane();
        kuangGroup.addActor(clipGroup);
    }

    /**
     * The frame scales in over 0.9 seconds and the level badge over 1.2 seconds. The badge's
     * sequence then calls showPlane(0), so the preview first appears 1.2 seconds in.
     */
    void drawKuang() {
        Image kuangImage = new Image(selectAtlas.findRegion("007"));
        kuangImage.setOrigin(kuangImage.getWidth() / 2, kuangImage.getHeight() / 2);
        kuangImage.setPosition(25, 124);
        kuangImage.setScale(0);
        kuangImage.addAction(Actions.scaleTo(1, 1, 0.9f));
        kuangGroup.addActor(kuangImage);
        Image kuangBgImage = new Image(selectAtlas.findRegion("019"));
        kuangBgImage.setOrigin(kuangBgImage.getWidth() / 2, kuangBgImage.getHeight() / 2);
        kuangBgImage.setPosition(35, 130);
        kuangBgImage.setScale(0.1f);
        kuangBgImage.addAction(Actions.scaleTo(1, 1, 0.9f));
        kuangGroup.addActor(kuangBgImage);
        Image kuangLeveImage = new Image(selectAtlas.findRegion("008"));
        kuangLeveImage.setPosition(330, 140);
        kuangLeveImage.setScale(0);
        kuangLeveImage.addAction(Actions.sequence(Actions.scaleTo(1, 1, 1.2f), getShowPlaneAction(0)));
        kuangGroup.addActor(kuangLeveImage);
        GStage.addToLayer(GLayer.ui, kuangGroup);
    }

    void drawBottom() {
        GParticleSystem smokeParticle = GScene.getParticleSystem("ui_plat_smoke");
        smokeParticle.create(selectextGroup, 240, 985);
        Image bottomplateImage = new Image(selectAtlas.findRegion("009"));
        // The plate is placed inside selectextGroup, which lies at y 20 and then moves by -370, so
        // y 800 ends at 450 in layer coordinates.
        bottomplateImage.setPosition(13, 800);
        selectextGroup.addActor(bottomplateImage);
        GParticleSystem lightParticle = GScene.getParticleSystem("ui_plat_light");
        lightParticle.create(selectextGroup, 240, 970);
    }

    void drawParticle() {
        // Only a changed slot updates planeId and plays the name particle, so snapping back to the
        // same plane shows no effect.
        if (prePlaneId != planeId) {
            planeId = prePlaneId;
            textChangeParticle = GScene.getParticleSystem("ui_choose_text");
            textChangeParticle.create(selectextGroup, planeNameImage.getX() + 50, planeNameImage.getY() + 15);
        }
    }

    /**
     * The anonymous fields are set once, when getAction is called. cha is the shortest turn from
     * the current angle, and chaDegree is the speed. For example, turning from 200 to 180 over 0.2
     * seconds gives cha -20 and a speed of -100 degrees per second, about -1.6 per 16 ms frame.
     * Inside act, degree is this target parameter, while GSelectPlane.degree is the live angle.
     */
    GSimpleAction getAction(final float degree, float time) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            float cha = getDegreeCha(getDegree(), degree);
            float chaDegree = cha / time;
            float timeCount = time;

            @Override
            public boolean act(float delta, Actor actor) {
                if (timeCount > delta) {
                    float chaDeg = delta * chaDegree;
                    setDegree((GSelectPlane.degree + chaDeg + 360) % 360);
                    timeCount -= delta;
                    return false;
                } else {
                    // The final frame lands exactly on the target so no drift remains. It then
                    // commits the plane and sets the name region "0" + (planeId + 10), which gives
                    // the same names as planeName. It rebuilds the preview last, and returning
                    // true ends the action, which frees gestures again.
                    setDegree(degree);
                    drawParticle();
                    planeNameImage.setDrawable(new TextureRegionDrawable(selectAtlas.findRegion("0" + (planeId + 10))));
                    clipGroup.remove();
                    showPlane(0);
                    return true;
                }
            }
        });
    }

    void compareScale() {
        comparator = new Comparator<Actor>() {
            @Override
            public int compare(Actor o1, Actor o2) {
                // Orders actors by ascending scaleX, so sorting children with it draws the larger,
                // nearer planes last, on top of the farther ones.
                return o1.getScaleX() < o2.getScaleX() ? -1 : o1.getScaleX() > o2.getScaleX() ? 1 : 0;
            }
        };
    }

    public void setDegree(float degree) {
        // Plane i sits at angle degree - 90i, at x = 240 - width / 2 + 120 cos, with its depth
        // taken from the sine. At degree 90, plane 0 is in front, plane 1 is 120 units right,
        // plane 2 is at the back and plane 3 is 120 units left. The stored angle is wrapped, but
        // the loop uses the raw argument, which gives the same sines and cosines.
        GSelectPlane.degree = (degree + 360) % 360;
        int perDegree = 90;
        float deg = degree;
        for (int i = 0; i < PLANE_NUM; i++) {
            float sinValue = RADIUS * MathUtils.sinDeg(deg);
            float cosValue = RADIUS * MathUtils.cosDeg(deg);
            // sinValue ranges over [-120, 120], so depth ranges over [0, 240]. At the front it is
            // 240 and at the back it is 0.
            float depth = RADIUS + sinValue;
            planeImage[i].setX(CENTER_X - planeImage[i].getWidth() / 2 + cosValue);
            // Scale maps depth from [0, 240] to [0.5, 1.0]. For example, the front plane gets
            // 240/240/2 + 0.5 = 1.0, and a side plane gets 120/240/2 + 0.5 = 0.75.
            planeImage[i].setScale(depth / CENTER_X / 2 + 0.5f);
            // Brightness is depth / 240 + 0.2, which gives 1.2 at the front, 0.7 at the sides and
            // 0.2 at the back. Locked planes stay a flat 0.2 grey in any position.
            float brightness = depth / CENTER_X / 1 + 0.2f;
            if (!GMagicalPlane.isLocked[i]) {
                planeImage[i].setColor(brightness, brightness, brightness, 1);
            } else {
                planeImage[i].setColor(0.2f, 0.2f, 0.2f, 1);
            }
            deg = (deg - perDegree) % 360;
        }
        // The sort covers every child, including the slot background and the lock overlay. Because
        // pan sets the background's scale to 0, it sorts to the back during a drag.
        Sort sort = Sort.instance();
        sort.sort(selectPlaneGroup.getChildren(), comparator);
    }

    /**
     * Static so it can run without an instance. It stores planeId as the current plane and sets
     * level 3 and wing count 6 before changeModel. It then clears old bullets so none from the
     * previous model remain.
     */
    public static void changePlane() {
        GPlayData.setCurPlane(planeId);
        UserPlane user = GScene.getUserPlane();
        GPlayData.setLevel(3);
        GPlayData.setWingNum(6);
        user.changeModel(planeId);
        user.startShoot();
        GScene.clearUserBullet();
    }

    @Override
    public void run() {
        // Advances the shared bullets and moves the fire effect to the user plane's position on
        // each call.
        GScene.runBullets();
        UserPlane user = GScene.getUserPlane();
        user.getFireEffect().setPosition(user.getX(), user.getY());
    }

    @Override
    public void dispose() {
        // Stops shooting before the ui layer is cleared, then unloads the select_plane, menu_bg
        // and supply atlases by path.
        GScene.getUserPlane().stopShoot();
        GStage.clearLayer(GLayer.ui);
        GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
        GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
        GAssetsManager.unloadTextureAtlas("ui/supply.pack");
        // Resets the screen id to -1 and drops the particle and the static handle.
        GMain.setScreenId(-1);
        textChangeParticle = null;
        me = null;
    }

    /**
     * Four slots sit 90 degrees apart on a 120-unit radius around (240, 490). setDegree divides
     * depth by CENTER_X because 240 is also the largest depth, 2 * RADIUS.
     */
    static final int PLANE_NUM = 4;
    static final int START_DEGREE = 90;
    static final int RADIUS = 120;
    static final int CENTER_X = 240;
    static final int CENTER_Y = 490;

    public static float getDegree() {
        return GSelectPlane.degree;
    }

    public static GSelectPlane me = null;
    /**
     * Slot the carousel last snapped to. It leads planeId during a snap, and the buttons act only
     * when the two match.
     */
    public static int prePlaneId;
    static float[] perDegree = new float[3];
    /**
     * Current carousel angle in [0, 360); plane j is in front at (j + 1) * 90, wrapped.
     */
    static float degree;
    Group selectPlaneGroup;
    TextureAtlas selectAtlas;
    TextureAtlas selectBgAtlas;
    /**
     * planeName, planeImageStrings and getPlaneRankStrings are all indexed by plane id 0 to 3.
     */
    String[] planeName = {"010", "011", "012", "013"};
    String[] planeImageStrings = {"015", "016", "017", "018"};
    Image[] planeImage;
    Image planeBgImage;
    TextureAtlas supplyAtlas;
    Group topGroup;
    Group bottomGroup;
    Group kuangGroup;
    GClipGroup clipGroup;
    Group selectextGroup;
    GParticleSystem textChangeParticle;
    Image planeNameImage;
    static Comparator comparator;
    /**
     * Static guard against repeated back clicks; init resets it.
     */
    static boolean isPressed;
    float originX;
    Image lockPlane;
    Group payGroup;
    GShapeSprite gShapeSprite;
    /**
     * Committed plane id, changed only by drawParticle at the end of a snap and read by
     * changePlane.
     */
    public static int planeId;
    String[] getPlaneRankStrings = {"第一关", "第二关", "第六关", "第十关"};


    /**
     * Shows a modal: a full-screen black overlay at 0.8 alpha beneath a 384 by 262 dialog that
     * grows from scale 0 to 1 in 0.2 seconds. The confirm button removes both and sends message 1
     * through GMessage. The cancel button removes both and shows a toast saying the plane opens
     * after the tenth level.
     */
    void drawPay() {
        if (payGroup != null) {
            payGroup.remove();
        }
        payGroup = new Group();
        gShapeSprite = new GShapeSprite();
        gShapeSprite.createRectangle(true, 0, 0, GMain.GAME_WIDTH, GMain.screenHeight);
        gShapeSprite.setColor(0, 0, 0, 0.8f);
        GStage.addToLayer(GLayer.ui, gShapeSprite);
        payGroup = new Group();
        payGroup.setHeight(262);
        payGroup.setWidth(384);
        // Centres the dialog on x 240, the carousel's CENTER_X, and on half the screen height.
        payGroup.setPosition(240 - payGroup.getWidth() / 2, GMain.screenHeight / 2 - payGroup.getHeight() / 2);
        payGroup.setOrigin(payGroup.getWidth() / 2, payGroup.getHeight() / 2);
        payGroup.setScale(0);
        Image backgroundImage = new Image(supplyAtlas.findRegion("027"));
        payGroup.addActor(backgroundImage);
        Image tiltleImage = new Image(supplyAtlas.findRegion("057"));
        tiltleImage.setPosition(payGroup.getWidth() / 2 - tiltleImage.getWidth() / 2, 5);
        payGroup.addActor(tiltleImage);
        Image planeImage = new Image(selectAtlas.findRegion("018"));
        planeImage.setPosition(payGroup.getWidth() / 2 - planeImage.getWidth() / 2, 50);
        payGroup.addActor(planeImage);
        payGroup.addActor(tiltleImage);
        final Button sureButton = GUI.creatButton(GMenu.publicAtlas.findRegion("007"));
        sureButton.setPosition(payGroup.getWidth() - sureButton.getWidth() - 10, payGroup.getHeight() - 5 - sureButton.getHeight());
        sureButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                sureButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                sureButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("strengthen.ogg");
                payGroup.remove();
                gShapeSprite.setVisible(false);
                GStage.removeActor(GLayer.ui, gShapeSprite);
                GMessage.send(1);
                super.clicked(event, x, y);
            }
        });
        payGroup.addActor(sureButton);
        Button cancelButton = GUI.creatButton(GMenu.publicAtlas.findRegion("006"));
        cancelButton.setPosition(10, payGroup.getHeight() - 5 - cancelButton.getHeight());
        cancelButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("button.ogg");
                payGroup.remove();
                gShapeSprite.setVisible(false);
                GStage.removeActor(GLayer.ui, gShapeSprite);
                GUITools.drawToast("将于第十关后开启!");
                super.clicked(event, x, y);
            }
        });
        payGroup.addActor(cancelButton);
        payGroup.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.exp10Out));
        GStage.addToLayer(GLayer.ui, payGroup);
    }
}

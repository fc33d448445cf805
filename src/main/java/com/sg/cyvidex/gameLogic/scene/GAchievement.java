/*
 * Achievement screen. init loads three atlases, slides in the frame pieces, draws a stats header
 * and a clipped, scrollable list with one row per GAchieveData entry, then adds a back button.
 * Claiming an award rebuilds the whole list from GAchieveData. The gesture listener and run()
 * share groupOY for fling inertia. dispose clears the ui layer and static state and unloads the
 * atlases. The static drawTeach builds a separate tutorial overlay that leads to the plane-select
 * screen.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.transitions.GTransition;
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
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;

public class GAchievement extends GScreen{

    Group topGroup,bottomgGroup,fontGroup,achieveListGroup;
    GClipGroup gClipGroup;
    TextureAtlas selectAtlas,selectBgAtlas;
    TextureAtlas achievementAtlas;
    /**
     * Static handle to the live screen; set in the constructor and cleared in dispose.
     */
    public static GAchievement me;
    Image[]kuangImages;
    /**
     * w is the row pitch used in the scroll bounds and matches the 70-unit row spacing in
     * drawAchListInfo.
     */
    int allAchCount,completedAchNum,w=70,selectId;
    boolean isget;
    /**
     * Kept as a field so run() can refresh the crystal total every frame while the screen is
     * shown.
     */
    GNumSprite getNumSprite;

    public GAchievement() {
        me=this;
    }

    @Override
    public void init() {
        // initRes must run first, because every draw method reads the atlases and achievement
        // counts it sets.
        GMain.setScreenId(GMain.ACHIVEMENT_ID);
        initRes();
        drawBg();
        drawFontBg();
        drawAchieveMentList();
        drawBottomButton();
        GUITools.addAchtolayer();
    }

    void initRes(){
        topGroup=new Group();
        bottomgGroup=new Group();;
        gClipGroup=new GClipGroup();;
        achieveListGroup=new Group();;
        selectAtlas=GAssetsManager.getTextureAtlas("ui/select_plane.pack");
        selectBgAtlas=GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
        achievementAtlas=GAssetsManager.getTextureAtlas("ui/achievement.pack");
        // The two counts are read once here, so the header's completed/total text does not change
        // after a claim until the screen is rebuilt.
        allAchCount=GAchieveData.getDataLength();
        completedAchNum=GAchieveData.getCompletedCount();
    }

    /**
     * Each piece starts offset and slides into place over 0.5s. The side panels move 17 inward,
     * the top group moves 168 and the bottom group moves 192 upward from screenHeight.
     */
    void drawBg(){
        Image imgbgImage=new Image(selectBgAtlas.findRegion("001"));
        imgbgImage.setPosition(0, 0);
        GStage.addToLayer(GLayer.ui, imgbgImage);

        Image leftImage=new Image(selectAtlas.findRegion("003"));
        // Mirroring with scale -1 around x=0 makes the left panel extend to the left of its
        // position, so the 17-unit slide reveals only its edge.
        leftImage.setScaleX(-1);
        leftImage.setPosition(0, 0);
        leftImage.addAction(Actions.moveBy(17, 0,0.5f) );
        GStage.addToLayer(GLayer.ui, leftImage);


        Image rightImage=new Image(selectAtlas.findRegion("003"));
        rightImage.setPosition(GMain.GAME_WIDTH, 0);
        rightImage.addAction(Actions.moveBy(-17, 0,0.5f) );
        GStage.addToLayer(GLayer.ui, rightImage);

        Image topBgImage=new Image(selectAtlas.findRegion("001"));
        topBgImage.setPosition(0, -168);
        topGroup.addActor(topBgImage);

        Image bottomBgImage=new Image(selectAtlas.findRegion("002"));
        bottomgGroup.setPosition(0, GMain.screenHeight);
        bottomgGroup.addActor(bottomBgImage);

        Image tiltleImage=new Image(achievementAtlas.findRegion("001"));
        tiltleImage.setPosition(5, -158);
        topGroup.addActor(tiltleImage);

        topGroup.addAction(Actions.moveBy(0, 168,0.5f));
        GStage.addToLayer(GLayer.ui, topGroup);
        bottomgGroup.addAction(Actions.moveBy(0, -192,0.5f));
        GStage.addToLayer(GLayer.ui, bottomgGroup);
    }

    void drawFontBg(){
        fontGroup=new Group();
        Image titleImage=new Image(achievementAtlas.findRegion("002"));
        titleImage.setPosition(103, 110);

        // Header text is the completed count over the total, for example "3/12".
        GNumSprite gNumSprite=new GNumSprite(achievementAtlas.findRegion("003"), completedAchNum+"/"+allAchCount, "/", -10, 0);
        gNumSprite.setPosition(253, 135);

        int killNum=GPlayData.getKillNum();
        int getMoney=GPlayData.getTotalCrystal();
        int score=GPlayData.getScore();

        GNumSprite killGNumSprite=new GNumSprite(achievementAtlas.findRegion("003"), killNum, "/", -10, 0);
        getNumSprite=new GNumSprite(achievementAtlas.findRegion("003"), getMoney, "/", -10, 0);
        GNumSprite scoreNumSprite=new GNumSprite(achievementAtlas.findRegion("003"), score, "/", -10, 0);

        killGNumSprite.setPosition(135, 190);//击杀
        getNumSprite.setPosition(135, 215);//获得
        scoreNumSprite.setPosition(135, 240);

        fontGroup.addActor(titleImage);

        Image fontBgImage=new Image(achievementAtlas.findRegion("014"));
        fontBgImage.setPosition(26, 186);

        fontGroup.addActor(gNumSprite);
        fontGroup.addActor(fontBgImage);
        fontGroup.addActor(killGNumSprite);
        fontGroup.addActor(getNumSprite);
        fontGroup.addActor(scoreNumSprite);

        GStage.addToLayer(GLayer.ui, fontGroup);
    }

    void drawAchieveMentList(){
        // Only the 385x415 window at (44,265) is drawn, and the taller list group scrolls
        // underneath it.
        gClipGroup.setClipArea(44, 265, 385, 415);
        achieveListGroup.setPosition(44, 262);
        achieveListGroup.setHeight(550);
        achieveListGroup.setWidth(430);

        // The array holds one frame image per achievement and is refilled on every rebuild.
        kuangImages=new Image[allAchCount];
        drawAchListInfo();

        gClipGroup.addActor(achieveListGroup);

        setGroupListner();
        GStage.addToLayer(GLayer.ui, gClipGroup);
    }

    /**
     * Rows are 70 units apart with a 6-unit offset. For example, row 2 puts its frame at y=146,
     * name and reward at 160, and description at 179. A completed, unclaimed entry gets a claim
     * button, a completed and claimed entry gets a stamp image, and an incomplete entry gets
     * neither.
     */
    void drawAchListInfo(){
        for(int i=0;i<allAchCount;i++){
            kuangImages[i]=new Image(achievementAtlas.findRegion("015"));
            kuangImages[i].setPosition(0, i*70 +6);

            Label achInfo=GUITools.getText(GAchieveData.getData(i).getInfo(), Color.WHITE, 0.8f);//成就描述
            achInfo.setPosition(70, i*70+33 +6);

            Label achName=GUITools.getText(GAchieveData.getData(i).getName(), Color.WHITE, 1);//成就名
            achName.setPosition(65, i*70+8+6);

            Label achGet=GUITools.getText("("+GAchieveData.getData(i).getAwardInfo()+")", Color.ORANGE, 0.8f);//成就奖励
            achGet.setPosition(175, i*70+8+6);

            // Copied into a final local so the click listener claims the award of its own row.
            final int  index=i;
            achieveListGroup.addActor(kuangImages[i]);

            if(GAchieveData.getData(i).isCompleted()){
                if(!GAchieveData.getData(i).isAward()){

                    final Button getButton=GUI.creatButton(achievementAtlas.findRegion("018"));
                    getButton.setPosition(275, i*70+10);

                    getButton.addListener(new ClickListener(){
                        @Override
                        public boolean touchDown(
                                InputEvent event, float x, float y, int pointer,
                                int button) {
                            getButton.setColor(Color.GRAY);
                            return super.touchDown(event, x, y, pointer, button);
                        }

                        @Override
                        public void touchUp(InputEvent event, float x,
                        float y, int pointer, int button) {
                            getButton.setColor(Color.WHITE);
                            super.touchUp(event, x, y, pointer, button);
                        }

                        @Override
                        public void clicked(InputEvent event, float x,
                        float y) {
                            // Group.clear() removes the listeners and actions along with the
                            // children, so the rows are redrawn and the gesture listener is
                            // attached again below. Without setGroupListner the list would stop
                            // scrolling after a claim.
                            achieveListGroup.clear();
                            GSound.playSound("crystal.ogg");
                            // The award text is read before addAward runs, and the toast uses this
                            // text.
                            String infoString=GAchieveData.getData(index).getAwardInfo();
                            GAchieveData.getData(index).addAward();
                            drawAchListInfo();
                            setGroupListner();
                            GUITools.drawToast("获得"+infoString);
                            GRecord.writeRecord(0, null);
                            super.clicked(event, x, y);
                        }
                    });
                    achieveListGroup.addActor(getButton);
                }else{
                    Image passImage=new Image(achievementAtlas.findRegion("017"));
                    passImage.setPosition(290, i*70);
                    achieveListGroup.addActor(passImage);
                }
            }

            achieveListGroup.addActor(achInfo);
            achieveListGroup.addActor(achName);
            achieveListGroup.addActor(achGet);
        }
    }

    void setGroupListner(){
        // Dragging moves the list directly by deltaY. A fling only stores its vertical speed,
        // which run() applies over later frames. Releasing snaps the list back if it has moved
        // past either end.
        achieveListGroup.addListener(new ActorGestureListener(){
            @Override
            public void fling(InputEvent event, float velocityX,
            float velocityY, int button) {
                groupOY=velocityY;
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX,float deltaY) {
                achieveListGroup.setY(achieveListGroup.getY()+deltaY);
            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(achieveListGroup.getY()>262){
                    Action action=Actions.moveTo(44, 262, 0.3f);
                    achieveListGroup.addAction(action);
                }else
                    if(achieveListGroup.getY()<=262-(allAchCount-6)*w){
                        Action action=Actions.moveTo(44, 262-(allAchCount-6)*w, 0.3f);
                        achieveListGroup.addAction(action);
                }
            }
        });
    }

    /**
     * Fling speed in units per second. The gesture listener writes it and run() consumes and
     * decays it.
     */
    float groupOY;
    @Override
    public void run() {
        // Each frame adds speed times frame time and then keeps 90% of the speed. For example, 500
        // becomes 450 and then 405, so the glide fades out.
        achieveListGroup.moveBy(0, groupOY*Gdx.graphics.getDeltaTime());
        groupOY=groupOY*9/10;
        // Inertia is cut once the list passes these looser bounds, leaving the final snap to
        // touchUp. With 10 achievements the lower cutoff is 265-3*70 = 55.
        if(achieveListGroup.getY()>200){
            groupOY=0;
        }
        else if(achieveListGroup.getY()<265-(allAchCount-7)*w){
            groupOY=0;
        }
        getNumSprite.setNum(GPlayData.getTotalCrystal());
    }

    void drawBottomButton(){
        final Button backButton=GUI.creatButton(selectAtlas.findRegion("006"));
        // The button starts 210 below its final place and slides up 192, so it rests at
        // screenHeight-66.
        backButton.setPosition(15, GMain.screenHeight- 84+210);
        backButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(
                    InputEvent event, float x, float y, int pointer,
                    int button) {
                backButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x,
            float y, int pointer, int button) {
                backButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x,
            float y) {
                GSound.playSound("back.ogg");
                // The back button returns to the menu screen through a 0.3s slice transition.
                GTransition transition=GTransitionSlice.init(0.3f, 2,240,Interpolation.circleOut);
                setScreen(GMain.menuScreen(), transition);
                super.clicked(event, x, y);
            }
        });
        backButton.addAction(Actions.moveBy(0, -192,0.5f));
        GStage.addToLayer(GLayer.ui, backButton);
    }

    @Override
    public void dispose() {
        // Order matches init in reverse: the actors leave the ui layer, and then the three atlases
        // loaded in initRes are released.
        GStage.clearLayer(GLayer.ui);
        GMain.setScreenId(-1);
        me=null;
        GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
        GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
        GAssetsManager.unloadTextureAtlas("ui/achievement.pack");
    }

    /**
     * Does nothing for a null or empty message. It needs GMenu.publicAtlas loaded and
     * GMagicalPlane.me set, because a click switches that screen to plane selection.
     */
    public static void drawTeach(String info){
        if(info==null||info.equals("")){
            return;
        }
        final Group tishiGroup=new Group();

        GShapeSprite shapeSprite=new GShapeSprite();
        // A large 80%-black rectangle placed relative to the group, so it still darkens the screen
        // after the group slides.
        shapeSprite.createRectangle(true, -480, -400, 1000, 1500);
        shapeSprite.setColor(0, 0, 0, 0.8f);
        tishiGroup.addActor(shapeSprite);

        tishiGroup.setPosition(480, GMain.screenHeight-300);

        Image bgKuang=new Image(GMenu.publicAtlas.findRegion("014"));
        bgKuang.setOrigin(bgKuang.getWidth(), bgKuang.getHeight());
        bgKuang.setScale(0);
        // The bubble and its tail grow from scale 0 after 0.1s, and the text fades in at 0.3s,
        // once the bubble has fully grown.
        bgKuang.addAction(Actions.sequence(Actions.delay(0.1f),Actions.scaleTo(1, 1, 0.2f)));

        Image weibaImage=new Image(GMenu.publicAtlas.findRegion("001"));
        weibaImage.setPosition(bgKuang.getWidth()-2, 135);
        weibaImage.setOrigin(weibaImage.getWidth(), weibaImage.getHeight());
        weibaImage.setScale(0);
        weibaImage.addAction(Actions.sequence(Actions.delay(0.1f),Actions.scaleTo(1, 1, 0.2f)));

        Image girlImage=new Image(GMenu.publicAtlas.findRegion("003-2"));
        girlImage.setPosition(170, 0);

        tishiGroup.addActor(girlImage);
        tishiGroup.addActor(bgKuang);

        Label infoLabel=GUITools.getText(info, Color.WHITE, 1.0f);
        infoLabel.setPosition(25, 48);
        infoLabel.setColor(1, 1, 1, 0);
        infoLabel.addAction(Actions.sequence(Actions.delay(0.3f),Actions.fadeIn(0.1f)));

        tishiGroup.addActor(infoLabel);

        tishiGroup.addActor(weibaImage);

        // The whole overlay slides from (480, screenHeight-300) to (15, screenHeight-600) in 0.3s.
        tishiGroup.addAction(Actions.sequence(
        Actions.moveTo(15, GMain.screenHeight-600, 0.3f)));

        GStage.addToLayer(GLayer.ui, tishiGroup);

        tishiGroup.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                tishiGroup.remove();
                GSound.playSound("button.ogg");
                GMagicalPlane.me.setScreen(GMain.selectPlaneScreen());
                super.clicked(event, x, y);
            }
        });
    }
}

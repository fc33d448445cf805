/*
 * Builds the results screen shown after a battle. init loads three texture atlases and a
 * background, slides in frame images and a bottom button bar, and scales in a panel whose kill,
 * crystal and score counters are created after a delay and count up from zero. Tutorial steps 6 or
 * 7 may be drawn on top, and ranks 2, 7 and 11 switch the current plane. The continue button picks
 * the next screen from the rank and the first purchase flag, and the other button opens the
 * upgrade screen. dispose clears the ui layer, unloads the same three atlases and clears the
 * static instance.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GNumSprite;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;

/**
 * 评估总结
 */
public class GEvaluation extends GScreen{
    /**
     * Read only in drawKuang. When true, the counters take 1.5 seconds to count up. When false,
     * changeNumAction gets time 0, so the first act call meets runTime >= 0 and shows the final
     * value at once.
     */
    public static boolean isRank = false;
    /**
     * Static handle to the live screen. It is set in the constructor and nulled in dispose.
     */
    public static GEvaluation me;
    
    TextureAtlas selectAtlas;
    TextureAtlas evaluateAtlas;
    TextureAtlas menuBgAtlas;
    
    Group topGroup;
    Group bottomgGroup;
    Group botButtonGroup;
    /**
     * The info panel. getNumAction adds the counters to it, which works because that action is
     * only ever attached to this group inside drawKuang.
     */
    Group kuangGroup;
    
    public GEvaluation() {
        me = this;
    }
    @Override
    public void init() {
        // initRes must run first, because drawAdge, drawButton and drawKuang read the atlases and
        // topGroup/bottomgGroup that it creates.
        initRes();
        drawAdge(); //画边框
        drawButton(); 
        drawKuang(0); 
        // Reset on every init, then set to true only while tutorial 6 is still pending.
        GMagicalPlane.isShowMagic = false;
		if (!GPlayData.getIsTeached(6)) {
			GMagicalPlane.isShowMagic =true;
			GMenu.drawTeach(this, 6, new String[] { "雷电二号已研发成功！" }, null);
		}
		// Tutorial 7 is offered only once step 6 is done, so a single init never shows both.
		// tempTeach is passed along with it.
		if (!GPlayData.getIsTeached(7)&&GPlayData.getIsTeached(6)) {
			addtempActor();
			GMenu.drawTeach(this, 7, new String[] { "“战机强化”开启！" }, tempTeach);
		}
		setPlaneId();
		// The record is written only when both tutorial steps are complete.
		if(GPlayData.getIsTeached(7)&&GPlayData.getIsTeached(6)){
			GRecord.writeRecord(0, null);
		}
        GSound.initMusic("bgm_menu.ogg");
        GSound.playMusic();
        GMain.setScreenId(GMain.EVALUATION_ID);
    }
    
	/**
	 * Maps rank 2 to plane 1, rank 7 to plane 2 and rank 11 to plane 3, and leaves other ranks
	 * unchanged. The same three ranks send the continue button to the magical-plane screen.
	 */
	void setPlaneId() {
		if (GPlayData.getRank() == 2) {
				GPlayData.setCurPlane(1);
		}
		if (GPlayData.getRank() == 7) {
			GPlayData.setCurPlane(2);
		}
		if (GPlayData.getRank() == 11) {
			GPlayData.setCurPlane(3);
		}
	}
	Group tempTeach;

	/**
	 * Builds a standalone strengthen button in tempTeach for the step-7 tutorial; it is not added
	 * to a stage layer here. Unlike the bar button in drawButton, its click does not set
	 * GStrengthenPlane.isEvalution before switching to the upgrade screen.
	 */
	void addtempActor() {
		tempTeach = new Group();
		final Button strengthenButton = GUI.creatButton(evaluateAtlas.findRegion("006"));
		strengthenButton.setPosition(20, GMain.screenHeight - 84);
		strengthenButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GTransition transition = GTransitionRotationScale.init(0.5f, 0);
				setScreen(GMain.upgradeScreen(), transition);
				super.clicked(event, x, y);
			}
		});
		tempTeach.addActor(strengthenButton);
		GUITools.addBigButtonPaticle(strengthenButton, tempTeach);
	}
    void initRes(){
        //加信息框的 资源   公共的变动的
        selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");//公共
        evaluateAtlas = GAssetsManager.getTextureAtlas("ui/evaluation.pack");//整个资源的
        menuBgAtlas =  GAssetsManager.getTextureAtlas("ui/menu_bg.pack");//菜单的 背景
        topGroup = new Group();
        bottomgGroup = new Group();
       
        //添加 背景
        Image bg = new Image(menuBgAtlas.findRegion("001"));
        GStage.addToLayer(GLayer.ui, bg);  
    }
    

    //画信息的框框
    void drawKuang(float time){    
        // time delays only the scale-in and the counter creation. init passes 0.
        kuangGroup = new Group(); 
		kuangGroup.setPosition(25, 250);
		kuangGroup.setWidth(433);
		kuangGroup.setHeight(248);
		kuangGroup.setOrigin(kuangGroup.getWidth() / 2, kuangGroup.getHeight() / 2);
		// Starts invisible at scale 0. The fade-in over 0.1 s and the swingOut scale over 0.3 s
		// run in parallel. The centred origin (216.5, 124) makes the panel grow from its middle.
		kuangGroup.setScale(0);
		kuangGroup.setColor(1, 1, 1, 0);
        Image kuangImage = new Image(selectAtlas.findRegion("007"));
		Action delayAction = Actions.delay(time);
		Action scaleInAction = Actions.sequence(delayAction, Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut));
		kuangImage.setOrigin(kuangImage.getWidth() / 2, kuangImage.getHeight() / 2);
		kuangImage.setPosition(0, 0);
		kuangGroup.addActor(kuangImage);
        
        Image kuangBgImage = new Image(selectAtlas.findRegion("019"));
        kuangBgImage.setOrigin(kuangBgImage.getWidth()/2, kuangBgImage.getHeight()/2);
        kuangBgImage.setPosition(10,6);      
        kuangGroup.addActor(kuangBgImage);
        
        
        Image imgTilte = new Image(evaluateAtlas.findRegion("002"));
        imgTilte.setPosition(103, -80);
        kuangGroup.addActor(imgTilte);
        
        Image hitNumNameImage = new Image(evaluateAtlas.findRegion("003"));
        hitNumNameImage.setPosition(72,55);
        kuangGroup.addActor(hitNumNameImage);
        
        Image getenergyNameImage = new Image(evaluateAtlas.findRegion("004"));
        getenergyNameImage.setPosition(72,110);
        kuangGroup.addActor(getenergyNameImage);
        
        Image getScoreNameImage = new Image(evaluateAtlas.findRegion("005"));
        getScoreNameImage.setPosition(72,165);
        kuangGroup.addActor(getScoreNameImage);
       
        kuangGroup.addActor(imgTilte);
        
        // 创建数字
        Action numAction = Actions.sequence(delayAction, Actions.delay(1), getNumAction(isRank?1.5f:0));
		kuangGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1f), scaleInAction, numAction)));
        GStage.addToLayer(GLayer.ui, kuangGroup);
    }
    
    //画按钮
    void drawButton(){
        //下方的 按钮
    	botButtonGroup = new Group(); 
    	// Starts at screenHeight-60 and moves by -192 over 0.5 s, so it ends at screenHeight-252,
    	// with the buttons 168 above the group origin.
    	botButtonGroup.setPosition(0, GMain.screenHeight-60);
        final Button goButton = GUI.creatButton(GMenu.publicAtlas.findRegion("029"));
        goButton.setPosition(300,168);
        goButton.addListener(new ClickListener() {
        	@Override
        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		// Gray while pressed and white on release, giving press feedback.
        		goButton.setColor(Color.GRAY);
        		return super.touchDown(event, x, y, pointer, button);
        	}
        	@Override
        	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        		goButton.setColor(Color.WHITE);
        		super.touchUp(event, x, y, pointer, button);
        	}
            @Override
            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("back.ogg");   
                GTransition transition = GTransitionRotationScale.init(0.5f, 0);
                // If purchase 0 is not owned, the pay dialog opens and the screen stays. Otherwise
                // ranks 2, 7 and 11 lead to the magical plane, rank 13 leads to the win screen,
                // and any other rank leads to plane select.
                if (GMessage.isBuyed[0]) {
                    if (GPlayData.getRank() == 2 || GPlayData.getRank() == 7 || GPlayData.getRank() == 11) {
                    	GMagicalPlane.isShowMagic =true;
                        setScreen(GMain.magicalPlaneScreen(), transition);
                    } else if(GPlayData.getRank() == 13){
                    	setScreen(GMain.winScreen(), transition);
                    }else {
                    	setScreen(GMain.selectPlaneScreen(), transition);
                    }
                } else {
                    GUITools.drawPayCG(0, 1); 
                }
                super.clicked(event, x, y);
            }
        });
        botButtonGroup.addActor(goButton);
        GUITools.addBigButtonPaticle(goButton, botButtonGroup);
        
        //战机强化
        final Button strengthenButton = GUI.creatButton(evaluateAtlas.findRegion("006"));
        strengthenButton.setPosition(20,168);
        strengthenButton.addListener(new ClickListener() {
        	@Override
        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		strengthenButton.setColor(Color.GRAY);
        		return super.touchDown(event, x, y, pointer, button);
        	}
        	@Override
        	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        		strengthenButton.setColor(Color.WHITE);
        		super.touchUp(event, x, y, pointer, button);
        	}
            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("sure.ogg");
                GTransition transition = GTransitionRotationScale.init(0.5f, 0);
                // Sets the flag on GStrengthenPlane before switching, so the upgrade screen is
                // entered with it true.
                GStrengthenPlane.isEvalution=true;
                setScreen(GMain.upgradeScreen(), transition);
                super.clicked(event, x, y);
            };            
        });
        botButtonGroup.addActor(strengthenButton);     
        botButtonGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		GUITools.addBigButtonPaticle(strengthenButton, botButtonGroup);
        GStage.addToLayer(GLayer.ui,botButtonGroup);
    }
 
   
 
    void drawAdge(){
        //左右边框
        Image leftImage = new Image(selectAtlas.findRegion("003"));
        // scaleX -1 around the default origin (0,0) mirrors the frame so it lies at negative x.
        // The 17 px slide then leaves 17 px of it on screen.
        leftImage.setScaleX(-1);
        leftImage.setPosition(0, 0);
        leftImage.addAction(Actions.moveBy(17, 0, 0.5f));
        GStage.addToLayer(GLayer.ui, leftImage);
        
        Image rightImage = new Image(selectAtlas.findRegion("003"));
        // Starts just past GAME_WIDTH and slides 17 px back in, mirroring the left frame.
        rightImage.setPosition(GMain.GAME_WIDTH, 0);
        rightImage.addAction(Actions.moveBy(-17, 0, 0.5f));
        GStage.addToLayer(GLayer.ui, rightImage);
        
        //上方框
        Image topBgImage = new Image(selectAtlas.findRegion("001"));
        // topGroup moves by +168, so this image ends at y=0 and the title, placed at -158, ends at
        // 10.
        topBgImage.setPosition(0,-168);
        topGroup.addActor(topBgImage);
        
        //下方的
        Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
        // Starts at screenHeight and ends at screenHeight-192, moving in step with the button bar
        // over the same 0.5 s.
        bottomgGroup.setPosition(0, GMain.screenHeight);
        bottomgGroup.addActor(bottomBgImage);
  
        //标题
        Image tiltleImage = new Image(evaluateAtlas.findRegion("001"));
        tiltleImage.setPosition(5,-158);
        topGroup.addActor(tiltleImage);
        topGroup.addAction(Actions.moveBy(0, 168, 0.5f));
        GStage.addToLayer(GLayer.ui,topGroup);
       
        bottomgGroup.addAction(Actions.moveBy(0, -192, 0.5f));
        GStage.addToLayer(GLayer.ui,bottomgGroup);
        
    }
    
  
    
    /**
     * 数字 变化的动作
     * 
     */
    public Action getNumAction(final float delay) {
        // act returns true on its first call, so the three counters are built exactly once. Each
        // sprite is created at its final value, and changeNumAction then restarts it from 0. Each
        // counter reads GPlayData at the moment the action fires, not when drawKuang ran.
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            
            public boolean act(float delta,Actor actor) {
                GNumSprite hitNum = new GNumSprite(GMenu.publicAtlas.findRegion("002"), GPlayData.getKillNum(), -8, (byte)0);
                hitNum.setPosition(190, 65);
                hitNum.addAction(changeNumAction(hitNum, 0, GPlayData.getKillNum(), delay));
                
                GNumSprite getCoin = new GNumSprite(GMenu.publicAtlas.findRegion("002"), GPlayData.getCrystal(), -8, (byte)0);
                getCoin.setPosition(190, 120);
                getCoin.addAction(changeNumAction(getCoin, 0, GPlayData.getCrystal(), delay));
                
                GNumSprite getScore = new GNumSprite(GMenu.publicAtlas.findRegion("002"), GPlayData.getScore(), -8, (byte)0);
                getScore.setPosition(190, 175);
                getScore.addAction(changeNumAction(getScore, 0, GPlayData.getScore(), delay));

                kuangGroup.addActor(hitNum);
                kuangGroup.addActor(getScore);
                kuangGroup.addActor(getCoin);
                return true;
            }
        });
    }
    
    /**
     * Linear count from startNum to endNum over time seconds. Example: 0 to 500 over 1.5 s at
     * runTime 0.3 gives (int)(0 + 500*0.3/1.5) = 100. Once runTime >= time, the sprite shows
     * exactly endNum and the action ends.
     */
    public static Action changeNumAction(final GNumSprite gNumSprite, final int startNum, final int endNum, final float time) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            int cha = (endNum - startNum);
            float runTime = 0;
            
            public boolean act(float delta,Actor actor) {
                //按经过的时间线性增长，到时后显示最终数值
                runTime += delta;
                if (runTime >= time) {
                    gNumSprite.setNum(endNum);
                    return true;
                }
                // The product is a float and the int cast truncates, so endNum is reached only
                // through the final branch.
                int value = (int) (startNum + cha * runTime/ time);
                gNumSprite.setNum(value);
                return false;
            }
        });
    }
    
    /**
     * Empty: all timed behaviour on this screen is driven by scene2d actions.
     */
    @Override
    public void run() {
        
    }

    @Override
    public void dispose() {
        // Unloads the three atlases that initRes loaded. GMenu.publicAtlas, used for buttons and
        // digits, is not unloaded here. The screen id is reset to -1.
        GStage.clearLayer(GLayer.ui);
        GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");//公共
        GAssetsManager.unloadTextureAtlas("ui/evaluation.pack");
        GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
        GMain.setScreenId(-1);
        me = null;
    }

}

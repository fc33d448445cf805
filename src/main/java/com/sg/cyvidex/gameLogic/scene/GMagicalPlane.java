/*
 * Builds a screen that plays a plane-unlock sequence. Background bars slide in, three small-plane
 * slots fade in with particles, the current plane shrinks from the centre into its slot, and a
 * horizontal progress bar and a vertical energy fill are revealed by animated clip areas. init
 * either leaves at once for the plane-select screen or sets planeId from the rank, unlocks slots
 * up to it, builds the UI and then the current plane. Both effect groups start paused until
 * getPauseAction releases them. The progress action ends in getTeachAction, which picks the next
 * screen by rank. The static fields me, isLocked, isShowMagic and currentPlaneGroup outlive one
 * instance.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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
import com.sg.cyvidex.core.action.exAction.GSimpleAction.ActInterface;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GLayerGroup;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

/**
 * 魔装机甲界面,有三个部分组成
 * 	magicTotalGroup是装配界面,currentPlaneGroup是点击后等待变身的飞机
 * 	kuangGroup是后面的框,再后面是其它的背景
 *
 */
public class GMagicalPlane extends GScreen {

	Group topGroup,bottomgGroup;
	/**
	 * Static so the anonymous pause action can unpause it; it is rebuilt by every drawPlane call.
	 */
	static GLayerGroup currentPlaneGroup;							//用来放置当前红色的飞机
	GLayerGroup magicTotalGroup;									//特效以及移动的飞机
	Group kuangGroup;												//框
	public  static GMagicalPlane me;
	
	TextureAtlas selectBgAtlas,selectAtlas,magicAtlas,magicBgAtlas;

	/**
	 * Read at planeId in drawKuang and at planeId+2 when a fill ends, so planeId 3 reaches index
	 * 5, the last of the six entries.
	 */
	String[] kuangMagicPlaneIndex = {"001","002","003","004","004","004"};
	/**
	 * One entry per slot, 0 to 3; init clears every entry up to planeId, drawThreePlane greys the
	 * locked ones and addreflectParticle fires only for the open ones.
	 */
	public static boolean[] isLocked = {false,true,true,true};			//是否可以点击的数组   

	
	Group planeGroup,totalGroup;							//use移动
	int planeId;											//可以变换的飞机id
	GClipGroup[] energyGroups;

	/**
	 * Fraction of the vertical fill already shown; addProcess moves the clip top from h down to
	 * h*bluePer, so with 0 the whole image is revealed.
	 */
	float bluePer = 0;										//蓝色的百分比
	
	/**
	 * Indexed by slot number, three entries to match smallPlaneNum.
	 */
	String[] particleNameString = {"ui_magic_bluepao","ui_magic_greenpao","ui_magic_redpao"};
	
	int[] perEnergy = {25,50,75,100};
	int smallPlaneNum = 3;
	GParticleSprite sprite;
	public static boolean isShowMagic = true;						//进来后判断是否是应该显示的图片
	/**
	 * Progress-bar share per unlocked plane: the bar is revealed to per*len*(planeId+1), so
	 * planeId 1 fills half of it.
	 */
	float per = 0.25f;

	public GMagicalPlane() {
		me = this;
	}

	/**
	 * Rank 1 always shows the screen; ranks 2, 7 and 11 show it only while their slot is still
	 * locked, so each unlock plays once.
	 */
	boolean isShow() {
		return GPlayData.getRank() == 1      || 
			  (GPlayData.getRank() == 2  && isLocked[1]) ||
			  (GPlayData.getRank() == 7  && isLocked[2]) ||
			  (GPlayData.getRank() == 11 && isLocked[3]);
	}
	@Override
	public void init() {
		GMain.setScreenId(GMain.MAGIC_PALNE_ID);
		initRes();												//初始化res
		//先判断有没有解锁任何飞机,其次进入后显示哪种飞机,再就是判断teach到了哪一步
		if(isShowMagic && isShow()){
			// Rank 1 matches none of these, so planeId keeps its default 0.
			if (GPlayData.getRank() == 2) {
				planeId = 1;
			}
			if (GPlayData.getRank() == 7) {
				planeId = 2;
			}
			if (GPlayData.getRank() == 11) {
				planeId = 3;
			}
			// Opens slots 0..planeId; with planeId 2, slots 0, 1 and 2 open and slot 3 keeps its
			// value.
			for (int i = 0; i < isLocked.length; i++) {
				if(i <= planeId){
					isLocked[i] = false;
				}
			}
			
			// Must exist before drawUI, since drawThreePlane and drawProgress add into it; paused
			// so its actions hold until getPauseAction runs.
			magicTotalGroup = new GLayerGroup();
			magicTotalGroup.setPause(true);
			drawUI();
			GStage.addToLayer(GLayer.ui, magicTotalGroup);
			drawPlane();
			// First visit shows tutorial 1 and records it; later visits queue the 1.5 s action
			// that unpauses both groups.
			if(!GPlayData.getIsTeached(1)){
				GMenu.drawTeach(this, 1, new String[]{"你好，我是助手丽娜。"}, null);
				GPlayData.setIsTeached(1, true);
			}else {
				kuangGroup.addAction(getPauseAction(1.5f));
			}
		}else {
			setScreen(GMain.selectPlaneScreen());
		}
		// Cleared on both paths, so the screen appears only while something sets the flag back to
		// true.
		isShowMagic = false;
	}
	void drawUI(){
		drawBg();
		drawKuang();
		drawThreePlane();
		drawProgress(53, 620);
		drawBottomButton();
	}
	void drawBossStarts(){
	}
	/**
	 * Adds each frame's delta to t; once t reaches delay it unpauses both groups and reports done.
	 * It needs currentPlaneGroup and magicTotalGroup already built.
	 */
	Action getPauseAction(final float delay){
		return GSimpleAction.simpleAction(new ActInterface() {
			float t;
			
			@Override
			public boolean act(float delta, Actor actor) {
				boolean done = false;
				t+=delta;
				if(t >= delay){
					currentPlaneGroup.setPause(false);
					magicTotalGroup.setPause(false);
					done = true;
				}
				return done;
			}
		});
	}
	void initRes(){
		selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		selectBgAtlas = GAssetsManager.getTextureAtlas("ui/menu_bg.pack");
		magicAtlas = GAssetsManager.getTextureAtlas("ui/magic_plane.pack");
		magicBgAtlas = GAssetsManager.getTextureAtlas("ui/magic_plane_bg.pack");
	}
	private void drawBg() {
		bottomgGroup = new Group();
		topGroup = new Group();
		Image imgbgImage = new Image(selectBgAtlas.findRegion("001"));
		imgbgImage.setPosition(0, 0);
		GStage.addToLayer(GLayer.ui, imgbgImage);
		
		Image leftImage = new Image(selectAtlas.findRegion("003"));
		// Mirrored copy of the right panel; both side panels then slide 17 px inward over 0.5 s.
		leftImage.setScaleX(-1);
		leftImage.setPosition(0, 0);
		leftImage.addAction(Actions.moveBy(17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, leftImage);
		
		Image rightImage = new Image(selectAtlas.findRegion("003"));
		rightImage.setPosition(GMain.GAME_WIDTH, 0);
		rightImage.addAction(Actions.moveBy(-17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, rightImage);
		
		Image topBgImage = new Image(selectAtlas.findRegion("001"));
		topBgImage.setPosition(0, -168);
		topGroup.addActor(topBgImage);

		bottomgGroup.setPosition(0, GMain.screenHeight);
		Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
		bottomgGroup.addActor(bottomBgImage);
		
		Image tiltleImage = new Image(magicAtlas.findRegion("029"));
		tiltleImage.setPosition(5, -158);
		topGroup.addActor(tiltleImage);
		
		// The top group slides 168 px and the bottom group 192 px, starting from offsets that hold
		// them off their rest positions.
		topGroup.addAction(Actions.moveBy(0, 168, 0.5f));
		bottomgGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		GStage.addToLayer(GLayer.ui, bottomgGroup);
		GStage.addToLayer(GLayer.ui, topGroup);
	}
	Image kuangMagicPlane;
	void drawKuang(){
		kuangGroup = new Group();
		Image kuangImage = new Image(selectAtlas.findRegion("007"));
		kuangImage.setOrigin(kuangImage.getWidth()/2, kuangImage.getHeight()/2);
		kuangImage.setPosition(25,124);
		kuangGroup.addActor(kuangImage);
		
		// Frame picture chosen by planeId, e.g. planeId 0 gives "001".
		Image kuangMagicPlane = new Image(magicBgAtlas.findRegion(kuangMagicPlaneIndex[planeId]));
		kuangMagicPlane.setOrigin(kuangMagicPlane.getWidth()/2, kuangMagicPlane.getHeight()/2);
		kuangMagicPlane.setPosition(35, 130);
		kuangGroup.addActor(kuangMagicPlane);
		GStage.addToLayer(GLayer.ui, kuangGroup);
	}
	void drawImage(int x,int y,Image image){
		// Centres the image horizontally on x; y is the bottom edge.
		image.setPosition(x - image.getWidth()/2, y);
		planeGroup.addActor(image);
	}
	void drawImage(int x,int y,Image image,int index){
		// Wraps the image in a new clip group stored at energyGroups[index] with its slot
		// particle. For the current slot it also makes the energy sprite and queues the vertical
		// fill on totalGroup.
		energyGroups[index] = new GClipGroup();
		int w = (int) image.getWidth();
		int h = (int) image.getHeight();
		if(index == planeId){
			//画粒子
			GParticleSystem system = GScene.getParticleSystem(particleNameString[index]);
			GParticleSystem energySystem = GScene.getParticleSystem("ui_magic_porengergy");
			Action action = GUITools.getAction(system, w/2, h/2, energyGroups[index], 0);
			energyGroups[index].setPosition(x - w/2, y);
			energyGroups[index].addActor(image);				
			energyGroups[index].addAction(action);
			// Created off-screen; addProcess moves it to the fill edge every frame.
			sprite = energySystem.create(-100, -100);
			
			totalGroup.addAction(addProcess(sprite,energyGroups[index], 0, h - bluePer*h, w,h,0.9f,true));
		}else {
			
			GParticleSystem system = GScene.getParticleSystem(particleNameString[index]);
			Action action = GUITools.getAction(system, w/2, h/2, energyGroups[index], 0);
			energyGroups[index].setPosition(x - w/2, y);
			energyGroups[index].addActor(image);				
			energyGroups[index].addAction(action);
		
		}
	}
	void drawPlane(){
		currentPlaneGroup = new GLayerGroup();
		if(planeId !=3 ){
			// Region name is built by concatenation, e.g. planeId 1 gives "011-2"; planeId 3 draws
			// no current plane.
			Image currentPlane = new Image(magicAtlas.findRegion("0"+(planeId+10)+"-2"));
			currentPlane.setPosition(240 - currentPlane.getWidth()/2 - 100, 200);
			currentPlane.setScale(2.3f);
			// It ends at (planeId*150+30, 500), the same spot drawThreePlane uses for finished
			// planes, then plays the sound.
			currentPlane.addAction(Actions.sequence(Actions.moveTo(planeId*150 + 30, 500, 0.6f),GUITools.addMusicAction("planebigtosmall.ogg")));
			currentPlane.addAction(Actions.scaleTo(1, 1, 0.6f));
			currentPlaneGroup.addActor(currentPlane);
			// Held paused so the 0.6 s move and scale wait for getPauseAction.
			currentPlaneGroup.setPause(true);								//保证不动
			GStage.addToLayer(GLayer.ui, currentPlaneGroup);
		}
	}
	void drawThreePlane(){
		planeGroup = new Group();
		// Slot centres are i*150+90, so x = 90, 240 and 390.
		energyGroups = new GClipGroup[3];
		totalGroup = new Group();
		
		totalGroup.addActor(planeGroup);
		
		for (int i = 0; i < smallPlaneNum; i++) {
			Image greyCirImage = new Image(magicAtlas.findRegion("005"));
			drawImage(i*150+90, 371, greyCirImage);								//画圆圈
			Image smallPlaneBgImage = new Image(magicAtlas.findRegion("0"+(i+10)));
			Image energyImage = null;
			// A locked slot gets only a grey-tinted plane; an open slot also gets its energy image
			// wrapped in a clip group.
			if(isLocked[i]){
				smallPlaneBgImage.setColor(0.5f,0.5f,0.5f,1);
			}else {
				energyImage = new Image(magicAtlas.findRegion("00"+(i+6)));
			}
			if(energyImage != null){
				drawImage(i*150+90, 375, energyImage,i);
				totalGroup.addActor(energyGroups[i]);
			}
				drawImage(i*150+90, 485, smallPlaneBgImage);				//画飞机
			
			// Slots before planeId are already transformed, so their finished image is placed
			// directly; the current one arrives through drawPlane.
			if(i < planeId){
				Image imgPlane = new Image(magicAtlas.findRegion("0"+(i+10)+"-2"));
				imgPlane.setPosition(i*150+30, 500);
				totalGroup.addActor(imgPlane);
			}
		}
		totalGroup.setColor(1,1,1,0);
		totalGroup.addAction(Actions.fadeIn(1.5f));
		
		magicTotalGroup.addActor(totalGroup);
		// sprite is set only when an open slot equals planeId, so it stays null for planeId 3.
		if(sprite != null){
			magicTotalGroup.addActor(sprite);
		}
	}
	
	void drawProgress(float x,float y){
		Group proGroup = new Group();
		Image kuangPro = new Image(magicAtlas.findRegion("015"));
		kuangPro.setPosition(x, y);
		
		Image darkPro = new Image(magicAtlas.findRegion("013"));
		darkPro.setPosition(10+x, 5+y);
		proGroup.addActor(darkPro);
		
		Image lightProImage = new Image(magicAtlas.findRegion("014"));
		lightProImage.setPosition(10+x, 5+y);
		proGroup.addActor(lightProImage);
		
		// The light bar is moved into this hidden clip group; addProcess makes the group visible
		// and widens the clip.
		GClipGroup gClipGroup = new GClipGroup();
		//总体还是透明的
		gClipGroup.setVisible(false);
		gClipGroup.addActor(lightProImage);
		proGroup.addActor(kuangPro);
		
		float len = darkPro.getWidth();
		
		GParticleSystem system  = GScene.getParticleSystem("ui_magic_lanenergy");
		Group parGroup = new Group();
		parGroup.addActor(proGroup);
		parGroup.addActor(gClipGroup);
		

		GParticleSprite sprite = system.create(parGroup, x-1000, y);
		
		// 0.9 s delay, a 0.8 s fill to per*len*(planeId+1), 1 s delay, then the teach action.
		parGroup.addAction(Actions.sequence(Actions.delay(0.9f),addProcess(sprite,gClipGroup, 10+x, y, per*len*(planeId+1), lightProImage.getHeight(), 0.8f,false),Actions.delay(1f),getTeachAction()));
		Action fadeInAction = Actions.sequence(Actions.fadeIn(0.7f));
		parGroup.setColor(1, 1, 1, 0);
		parGroup.addAction(fadeInAction);
		magicTotalGroup.addActor(parGroup);
	}
	/**
	 * Reveals clipGroup over time seconds and keeps the sprite on the moving edge. When done, it
	 * removes the energy sprite and fades in the frame image at planeId+2, which then fires the
	 * reflect particles.
	 */
	public GSimpleAction addProcess( final GParticleSprite sprite,final GClipGroup clipGroup,final float x,final float y,final float w,final float h,final float time,final boolean isVertal){
		return GSimpleAction.simpleAction(new ActInterface() {
			float repeat;
			
			@Override
			public boolean act(float delta, Actor actor) {
				boolean done  = true;
				if(isVertal){
					//剪切
					clipGroup.setClipArea( x,  h - repeat*(h - h*bluePer)/time,w ,h );
					sprite.setPosition(clipGroup.getX()+w/2, clipGroup.getY()+h - repeat*(h - h*bluePer)/time);
				}else {
					// With w 200 and time 0.8, the width is 100 after 0.4 s; it is kept at least 1
					// so the first frames have a usable area.
					float clipw = repeat*w/time;
					if(clipw <= 1){
						clipw = 1;
					}
					clipGroup.setClipArea( x,  y, clipw,h );
					sprite.setPosition(x + repeat*w/time,y+h/2 );
				}
				// Only on the first frame, before delta is added, is the clip group made visible.
				if(repeat == 0){									
					clipGroup.addAction(Actions.visible(true));
				}
				repeat+=delta;
				if(repeat >= time){
					if(GMagicalPlane.this.sprite!= null){
						GMagicalPlane.this.sprite.remove();
					}
					kuangMagicPlane = new Image(magicBgAtlas.findRegion(kuangMagicPlaneIndex[planeId+2]));
					kuangMagicPlane.setPosition(35, 130);
					kuangMagicPlane.setColor(1,1,1,0);
					kuangMagicPlane.addAction(Actions.sequence(Actions.fadeIn(0.8f),addreflectParticle(kuangMagicPlane.getX()+kuangMagicPlane.getWidth()/2, kuangMagicPlane.getY() + kuangMagicPlane.getHeight()/2)));
					kuangGroup.addActor(kuangMagicPlane);
					
				}else {
					done = false;
				}
				return done;
			}
		});
	}
	/**
	 * One name per slot 0 to 3, matching isLocked.
	 */
	static String[] reflectParticleNames = {"ui_magic_blue","ui_magic_green","ui_magic_red","ui_magic_start"};
	/**
	 * Runs a single frame, adding one particle action at (x, y) for each open slot, e.g. three
	 * when slots 0 to 2 are open.
	 */
	Action addreflectParticle(final float x,final float y){
		return GSimpleAction.simpleAction(new ActInterface() {
			public boolean act(float delta, Actor actor) {
				for (int i = 0; i < 4; i++) {
					if(!isLocked[i]){
						GParticleSystem particleSystem = GScene.getParticleSystem(reflectParticleNames[i]);
						kuangGroup.addAction(GUITools.getAction(particleSystem, x, y, kuangGroup, 0));
					}
				}
				return true;
			}
		});
	}
	
	void drawBottomButton(){
		/*
		 * 按钮的事件侦听
		 */
		Group botButtonGroup = new Group();
		botButtonGroup.setPosition(0, GMain.screenHeight - 94);
		final Button sureButton = GUI.creatButton(GMenu.publicAtlas.findRegion("028"));
		sureButton.setPosition(326, 192);
		// Greys the button while pressed and restores it on release; a click plays the sound,
		// moves to plane select with a 0.5 s transition and clears isShowMagic.
		sureButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				sureButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				sureButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("button.wav");
				GTransition transition = GTransitionRotationScale.init(0.5f, 0);
				setScreen(GMain.selectPlaneScreen(),transition);
				isShowMagic = false;
				super.clicked(event, x, y);
			}
		});
		
		
		botButtonGroup.addActor(sureButton);
		
		botButtonGroup.addAction(Actions.moveBy(0, -192, 0.9f));
	}
	@Override
	public void run() {
	}
	
	/**
	 * Unloads the four atlases loaded in initRes after clearing the ui layer, then resets the
	 * screen id and me.
	 */
	@Override
	public void dispose() {
		GStage.clearLayer(GLayer.ui);
		
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/menu_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/magic_plane.pack");
		GAssetsManager.unloadTextureAtlas("ui/magic_plane_bg.pack");
		
		GMain.setScreenId(-1);
		me = null;
	}
	/**
	 * Completes in one frame. The first time it shows tutorial 2. Later, rank 2 opens evaluation
	 * if item 0 is bought and the pay screen otherwise, rank 11 shows an achievement message, and
	 * other ranks go to plane select.
	 */
	Action getTeachAction(){
		return GSimpleAction.simpleAction(new ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				GMenu.isShowTeach = true;
				if(!GPlayData.getIsTeached(2)){
					GMenu.drawTeach(GMagicalPlane.this, 2, new String[]{"魔神机甲是由三部分组成。","目前只研发出雷电一号,","请立刻前往战场，","为联盟争取研发时间。"}, null);
					GPlayData.setIsTeached(2, true);
				}else {
					if(GPlayData.getRank() == 2){
						GEvaluation.isRank = false;
						if(GMessage.getIsBuyed(0)){
							setScreen(GMain.evaluationScreen());
						}else {
							GUITools.drawPayCG(0, 0);
						}
						//level1以后的飞机是卖的,弹出dialog
					}else if(GPlayData.getRank() == 11){
						GAchievement.drawTeach("恭喜你，魔装机神成功开启！");
					}else {
						setScreen(GMain.selectPlaneScreen());
					}
				}
				return true;
			}
		});
	}
	
}

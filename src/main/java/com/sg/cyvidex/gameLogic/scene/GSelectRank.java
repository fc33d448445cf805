/*
 * Builds the rank-selection screen: a four-page star map of twelve ranks, a framed preview of the
 * boss for the player's current rank, sliding edge art, back and start buttons, and page arrows.
 * loadRes must run before init so the three atlases and the needed boss animations are loaded;
 * init then creates the groups in initRes and lays out each part in a fixed order. The static
 * mapIndex is the shared page state: arrow taps, flings and drags change or preview it, and each
 * of those paths ends by animating the map, the parallax background and the page indicator to
 * match it. Start leads to loading or a purchase prompt, back returns to plane selection, and
 * dispose clears the UI layer and unloads the atlases.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.animation.GAnimationManager;
import com.sg.cyvidex.core.animation.GSimpleAnimation;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionSlice;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GClipGroup;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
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

public class GSelectRank extends GScreen{
	TextureAtlas selecRankAtlas;
	TextureAtlas selectBgAtlas;
	TextureAtlas selectAtlas;
	
	Group topGroup;
	Group bottomgGroup;
	Group mapGroup;
	Group mapBgGroup;
	Group totalMapGroup;
	Group textGroup;
	
	/**
	 * Static, so the start guard outlives a single instance; init clears it so the start button
	 * works again after coming back to this screen.
	 */
	static boolean isPressed;
	
	Group kuangGroup;
	/**
	 * Set by the constructor and cleared in dispose, so it points at the live screen only between
	 * those two calls.
	 */
	public static GSelectRank me;
    
	Image mapIndexImage;
	static int mapIndex;//当前地图,范围0-3
	
	static float moveX;//每页地图的位移
	/**
	 * Width of one map page; page n sits at x = -n*480, e.g. page 2 at -960, and the background
	 * moves 35% of that distance.
	 */
	static final int EACH_MAPW=480;
	
	/**
	 * One row per rank (row index rank-1): x and y offsets added to the boss animation's base
	 * position (240, 124), then its scale. Rank 2 uses {30, -10, 0.8}, placing the animation at
	 * (270, 114) at 80% size.
	 */
	float[][] bossOffsetInfo = new float[][]{
			{40 ,0  , 0.65f},
			{30 ,-10, 0.8f},
			{40 ,-3 , 0.65f},
			{30 ,10 , 0.8f},
			{30 ,-10, 0.8f},
			{30 ,0  , 0.65f},
			{30 ,-10, 0.65f},
			{30 ,-10, 0.8f},
			{30 ,0  , 0.65f},
			{40 ,10 , 0.8f},
			{30 ,-10, 0.8f},
			{30 ,0  , 0.65f}
	};
	
	final int FIRST_STAR_X=0;//第一个星球X坐标
	final int FIRST_STAR_Y=0;//第一个星球Y坐标
	
	GParticleSprite leftSprite,rightSprite;//左右箭头
	
	/**
	 * Centre of each of the twelve rank stars in map coordinates, three per 480-wide page: stars
	 * 0-2 lie below x 480, stars 3-5 between 480 and 960, and so on, which is why initRes picks
	 * the page as (rank-1)/3.
	 */
	int[][] starPosition=new int[][]{{FIRST_STAR_X+108,FIRST_STAR_Y+554},
								 {FIRST_STAR_X+248,FIRST_STAR_Y+435},
								 {FIRST_STAR_X+396,FIRST_STAR_Y+583},
								 {FIRST_STAR_X+563,FIRST_STAR_Y+467},
								 {FIRST_STAR_X+694,FIRST_STAR_Y+579},
								 {FIRST_STAR_X+855,FIRST_STAR_Y+435},
								 {FIRST_STAR_X+1053,FIRST_STAR_Y+585},
								 {FIRST_STAR_X+1196,FIRST_STAR_Y+441},
								 {FIRST_STAR_X+1358,FIRST_STAR_Y+592},
								 {FIRST_STAR_X+1527,FIRST_STAR_Y+438},
								 {FIRST_STAR_X+1682,FIRST_STAR_Y+612},
								 {FIRST_STAR_X+1836,FIRST_STAR_Y+435}};
						
	
	
	public GSelectRank(){
		me=this;
	}
	
	/**
	 * Must run before init, which reads these atlases back with getTextureAtlas. The boss
	 * animation is chosen by rank modulo 12: rank 5 loads bossAnimation[4], while rank 12 gives 0
	 * and loads entries 5 through 11 instead; the back button unloads the same set.
	 */
	public static void loadRes() {
		GAssetsManager.loadTextureAtlas("ui/select_rank.pack");
		GAssetsManager.loadTextureAtlas("ui/select_rank_bg.pack");
		GAssetsManager.loadTextureAtlas("ui/select_plane.pack");
		
		int bossId=GPlayData.getRank()%12;
		if (bossId!=0){
			GData.loadAnimation(GData.bossAnimation[bossId-1]);
		}else{
			for(int i=6;i<=12;i++){
			GData.loadAnimation(GData.bossAnimation[i-1]);
		}
	  }
	}
	
	/**
	 * Fetches the loaded atlases and creates fresh groups, so it has to run first in init before
	 * anything is drawn into them.
	 */
	void initRes(){
		selecRankAtlas=GAssetsManager.getTextureAtlas("ui/select_rank.pack");
		selectBgAtlas=GAssetsManager.getTextureAtlas("ui/select_rank_bg.pack");
		selectAtlas=GAssetsManager.getTextureAtlas("ui/select_plane.pack");
		
		kuangGroup=new Group();
		topGroup=new Group();
		bottomgGroup=new Group();
		mapGroup=new Group();
		textGroup=new Group();
		totalMapGroup=new Group();
		mapBgGroup=new Group();
		
		// Start page from the rank: ranks 1-3 give page 0, rank 7 gives 2, ranks 10-12 give 3.
		mapIndex=(GPlayData.getRank()-1)/3;
	}
	
	@Override
	public void init(){
		GMain.setScreenId(GMain.SELECT_RANK_ID);
		initRes();
		
		// drawStar has to come before moveMap and drawArrow because it creates mapIndexImage,
		// which the paging handlers move, and fills totalMapGroup, to which moveMap attaches a
		// gesture listener.
		drawStar(0,0);
		
		moveMap();
		
		drawKuang(0.2f);
		drawAdge();
		drawButton();
		
		drawArrow();//绘制地图两端的箭头

		isPressed=false;//返回等其它原因后还可以再次点击
	}

/**
 * 绘制地图两端的箭头
 */
	void drawArrow() {
		// Both arrows are looping particle effects that only show direction; the areas that take
		// taps are the separate invisible actors added by addMovebutton.
		GParticleSystem leftArrowSystem=GScene.getParticleSystem("ui_leftarrow");
		GParticleSystem rightArrowSystem=GScene.getParticleSystem("ui_rightarrow");
		
		leftSprite=leftArrowSystem.create(48f, GMain.screenHeight-143);
		leftSprite.setLoop(true);
		
		rightSprite=rightArrowSystem.create(432f, GMain.screenHeight-143);
		rightSprite.setLoop(true);
		
		GStage.addToLayer(GLayer.ui, leftSprite);
		GStage.addToLayer(GLayer.ui, rightSprite);
		
		// The left arrow is hidden on the first page and the right arrow on the last one. The same
		// rule is repeated in moveToMapIndex and in both touchUp handlers.
		if(mapIndex==0){
			leftSprite.setVisible(false);
		}else{
			leftSprite.setVisible(true);
		}

		if(mapIndex==3){
			rightSprite.setVisible(false);
		}else{
			rightSprite.setVisible(true);
		}
		
		//增加左右箭头的按钮
		addMovebutton();
		
	}

	/**
	 * 增加左右箭头的按钮
	 */
	void addMovebutton() {
		
		// Invisible hit area for the left arrow; a plain Actor draws nothing and only supplies
		// bounds that receive the click.
		Actor actorLeftMoveBtn = new Actor();
		actorLeftMoveBtn.setPosition(20, GMain.screenHeight-190);
		actorLeftMoveBtn.setWidth(70);
		actorLeftMoveBtn.setHeight(80);
		
		actorLeftMoveBtn.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// Steps back one page and clamps at 0, so tapping on the first page just replays
				// the snap to page 0.
				mapIndex--;
				if(mapIndex<=0){
					mapIndex=0;
				}
				
				moveToMapIndex();
				super.clicked(event, x, y);
			}	
		});
		GStage.addToLayer(GLayer.ui, actorLeftMoveBtn);
		
		
		Actor actorRightMoveBtn = new Actor();
		actorRightMoveBtn.setPosition(390, GMain.screenHeight-190);
		actorRightMoveBtn.setWidth(70);
		actorRightMoveBtn.setHeight(80);
		
		actorRightMoveBtn.addListener(new ClickListener(){

			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// Clamps at the last page: from page 3 the increment gives 4, which is reset to 3.
				mapIndex++;
				if(mapIndex>=4){
					mapIndex=3;
				}
				
				moveToMapIndex();
				super.clicked(event, x, y);
			}	
		});
		GStage.addToLayer(GLayer.ui, actorRightMoveBtn);
	
	}
	
	
	/**
	 * Animates everything to the current mapIndex: the map slides to -mapIndex*480 and the
	 * background by 35% of that, so page 2 puts the map at -960 and the background at -336
	 * (integer math, 2*480*35/100). The indicator moveTo has no duration, so it jumps at once to
	 * 212 + 13*mapIndex.
	 */
	void moveToMapIndex(){
		
		totalMapGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW, totalMapGroup.getY(), 0.3f));
		//右移地图
		mapBgGroup.addAction(Actions.moveTo(-(mapIndex)*EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));
		//移动页码指示条
		mapIndexImage.addAction(Actions.moveTo(212+mapIndex*13, mapIndexImage.getY()));
		
		if(mapIndex==0){
			leftSprite.setVisible(false);
		}else{
			leftSprite.setVisible(true);
		}

		if(mapIndex==3){
			rightSprite.setVisible(false);
		}else{
			rightSprite.setVisible(true);
		}
	
	}
	/**
	 * 地图移动
	 */
	void moveMap() {
		
		// Transparent touch area over the map region; it and totalMapGroup get matching gesture
		// listeners so swipes work both on the stars and on the empty space around them.
		Actor actorMoveBg = new Actor();
		actorMoveBg.setPosition(15, 372);
		actorMoveBg.setWidth(465);
		actorMoveBg.setHeight(300);
		actorMoveBg.addListener(new ActorGestureListener(){

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				
				// A positive horizontal velocity goes back a page; zero or negative velocity
				// advances, so a fling with no horizontal component still moves forward. Only
				// mapIndex changes here; the visible movement happens in touchUp.
				if(velocityX>0){
					mapIndex--;
					if(mapIndex<=0){
						mapIndex=0;
					}
				}else{
					mapIndex++;
					if(mapIndex>=4){
						mapIndex=3;
					}
				}
				
				super.fling(event, velocityX, velocityY, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				
				
				// Drags only the star map with the finger; the background and indicator stay where
				// they are until touchUp snaps all three.
				totalMapGroup.setX(totalMapGroup.getX()+deltaX);
				
				super.pan(event, x, y, deltaX, deltaY);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
		
				// ActorGestureListener hands the release to its gesture detector, which reports
				// any fling, before calling touchUp, so this snap already uses the page a fling
				// just chose; a drag without a fling snaps back to the unchanged page.
				totalMapGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW, totalMapGroup.getY(), 0.3f));
				//右移地图
				mapBgGroup.addAction(Actions.moveTo(-(mapIndex)*EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));
				//移动页码指示条
				
				mapIndexImage.addAction(Actions.moveTo(212+mapIndex*13, mapIndexImage.getY()));
				
				if(mapIndex==0){
					leftSprite.setVisible(false);
				}else{
					leftSprite.setVisible(true);
				}

				if(mapIndex==3){
					rightSprite.setVisible(false);
				}else{
					rightSprite.setVisible(true);
				}
			
				super.touchUp(event, x, y, pointer, button);
			}
			
		});

		// Same paging behaviour as the touch area above, attached to the map group itself.
		totalMapGroup.addListener(new ActorGestureListener(){

			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				
				if(velocityX>0){
					mapIndex--;
					if(mapIndex<=0){
						mapIndex=0;
					}
				}else{
					mapIndex++;
					if(mapIndex>=4){
						mapIndex=3;
					}
				}
				
				super.fling(event, velocityX, velocityY, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				
				
				totalMapGroup.setX(totalMapGroup.getX()+deltaX);
				
				super.pan(event, x, y, deltaX, deltaY);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
		
				totalMapGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW, totalMapGroup.getY(), 0.3f));

				//右移地图
				mapBgGroup.addAction(Actions.moveTo(-(mapIndex)*EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));
				//移动页码指示条
				
				mapIndexImage.addAction(Actions.moveTo(212+mapIndex*13, mapIndexImage.getY()));
				
				if(mapIndex==0){
					leftSprite.setVisible(false);
				}else{
					leftSprite.setVisible(true);
				}

				if(mapIndex==3){
					rightSprite.setVisible(false);
				}else{
					rightSprite.setVisible(true);
				}
			
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
		
		GStage.addToLayer(GLayer.ui, actorMoveBg);
	}

	/**
	 * Builds the boss preview frame for the current rank. It starts at scale 0 and alpha 0, fades
	 * in over 0.1s while, in parallel, it waits laterTime, springs to full size with swingOut over
	 * 0.3s and then plays the scan particle near its centre.
	 */
	void drawKuang(float laterTime){
		// Zero-based rank, used both as the bossOffsetInfo row and as the GPlaneAniData boss
		// index, so the rank has to be 1 to 12 here.
		int bossId=GPlayData.getRank()-1;
		kuangGroup.setPosition(25, 124);
		kuangGroup.setWidth(433);
		kuangGroup.setHeight(248);
		kuangGroup.setOrigin(kuangGroup.getWidth()/2, kuangGroup.getHeight()/2);
		kuangGroup.setScale(0);
		kuangGroup.setColor(1, 1, 1, 0);
		GPlaneAniData data=GPlaneAniData.getBoss(bossId);
		// Clips the boss animation to the frame interior (433 by 232, starting 8 up) so a large
		// sprite does not spill over the border.
		GClipGroup clipGroup=new GClipGroup();
		GSimpleAnimation ani=new GSimpleAnimation(data.getPack(),data.getName());
		ani.setScale(bossOffsetInfo[bossId][2]);
		ani.setPosition(240+bossOffsetInfo[bossId][0], 124+bossOffsetInfo[bossId][1]);
		ani.setOrigin(ani.getWidth()/2, ani.getHeight()/2);
		ani.setTouchable(Touchable.disabled);
		Image image=new Image(selectAtlas.findRegion("007"));
		Action delayAction=Actions.delay(laterTime);

		float bakX=kuangGroup.getWidth()/2;
		float starX=bakX-2;//图里面的星星位置不正，因此微调下
		float starY=124;
		GParticleSystem system=GScene.getParticleSystem("ui_rank_scan");
		Action star=GUITools.getAction(system,starX,starY,kuangGroup,0f);
		
		Action scaleAction=Actions.scaleTo(1, 1, 0.3f,Interpolation.swingOut);
		Action seq=Actions.sequence(delayAction,scaleAction,star);
		image.setOrigin(image.getWidth()/2, image.getHeight()/2);
		image.setPosition(0, 0);
		
		kuangGroup.addActor(image);
		Image kuangBg=new Image(selectAtlas.findRegion("019"));//灰色
		kuangBg.setOrigin(kuangBg.getWidth()/2, kuangBg.getHeight()/2);
		kuangBg.setPosition(10, 6);
		kuangGroup.addActor(kuangBg);
		
		// Region names come from getName: rank 1 (bossId 0) uses "004" for the rank badge and
		// "029" for the name, rank 7 uses "010" and "035".
		Image kuangRank=new Image(selecRankAtlas.findRegion(getName(bossId+4)));
		kuangRank.setPosition(10, 170);
		Image kuangName=new Image(selecRankAtlas.findRegion(getName(bossId+29)));
		kuangName.setPosition(3, 195);
		kuangGroup.addActor(kuangRank);
		kuangGroup.addActor(kuangName);
		
		clipGroup.setWidth(433);
		clipGroup.setHeight(248);
		clipGroup.setClipArea(0, 8, 433, 232);
		clipGroup.addActor(ani);
		
		kuangGroup.addActor(clipGroup);
		kuangGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1f), seq)));
		GStage.addToLayer(GLayer.ui, kuangGroup);
	}
	/**
	 * Frames the screen: the two side edges slide 17 pixels inward over 0.5s, the top bar moves by
	 * 168 from y -168 to 0 in 0.5s, and the bottom bar starts at screenHeight and moves by -192
	 * over 0.9s. The left edge reuses the right edge's region mirrored with scaleX -1, so from x 0
	 * it extends toward negative x before sliding in.
	 */
	void drawAdge() {
		Image lImage=new Image(selectAtlas.findRegion("003"));
		lImage.setScaleX(-1);
		lImage.setPosition(0, 0);
		lImage.addAction(Actions.moveBy(17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, lImage);
		Image rImage=new Image(selectAtlas.findRegion("003"));
		rImage.setPosition(GMain.GAME_WIDTH, 0);
		rImage.addAction(Actions.moveBy(-17, 0, 0.5f));
		GStage.addToLayer(GLayer.ui, rImage);
		Image upImage=new Image(selectAtlas.findRegion("001"));
		upImage.setPosition(0, -168);
		topGroup.addActor(upImage);
		Image downImage=new Image(selectAtlas.findRegion("002"));
		bottomgGroup.setPosition(0, GMain.screenHeight);
		bottomgGroup.addActor(downImage);
		
		Image titleImage=new Image(selecRankAtlas.findRegion("001"));
		titleImage.setPosition(5, -158);
		topGroup.addActor(titleImage);
		
		topGroup.addAction(Actions.moveBy(0, 168, 0.5f));
		GStage.addToLayer(GLayer.ui, topGroup);
		
		bottomgGroup.addAction(Actions.moveBy(0, -192, 0.9f));
		GStage.addToLayer(GLayer.ui, bottomgGroup);
	}
	/**
	 * Bottom button row; the group starts at screenHeight-60 and slides by -192 over 0.5s,
	 * settling at screenHeight-252.
	 */
	void drawButton(){
		Group botButtonGroup = new Group();//底部按钮
		botButtonGroup.setPosition(0, GMain.screenHeight-60);
		Button backButton=GUI.creatButton(selectAtlas
				.findRegion("006"));
		backButton.setPosition(5, 192);
		backButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Gray tint while the finger is down, restored to white on release.
				backButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				backButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				GSound.playSound("back.ogg");
				// Slice transition back to plane selection, then unload the boss animations loaded
				// by loadRes: rank 12 maps to the seven entries 5 through 11, any other rank to
				// entry rank-1.
				GTransition t = GTransitionSlice.init(0.3f,
						2, 240,
						Interpolation.circleOut);
				setScreen(GMain.selectPlaneScreen(),t);
				//卸载boss资源
				int bossId=GPlayData.getRank();
				if(bossId!=12)
					GAnimationManager.unload(GData.bossAnimation[bossId-1]);
				else{
					for(int i=6;i<=12;i++)
						GAnimationManager.unload(GData.bossAnimation[i-1]);
				}	
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(backButton);
		Button startButton=GUI.creatButton(selectAtlas
				.findRegion("005"));
		startButton.setPosition(300, 164);
		startButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				startButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				startButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GSound.playSound("sure.ogg");
				GMap.setGameMode(GMap.MODE_RANK); 
				
				// From rank 2 on, without purchase 0 in GMessage.isBuyed, the pay prompt is shown
				// instead of starting. Otherwise isPressed lets only the first tap start loading;
				// later taps return before super.clicked until init resets the flag.
				if(GPlayData.getRank()>=2&&!GMessage.isBuyed[0])
					GUITools.drawPayCG(0, 3);
				else{
					if (isPressed) {
						return;
					}
					isPressed=true;
					GLoad.initLoadingGroup(0,GSelectRank.this);
				}
				super.clicked(event, x, y);
			}
		});
		botButtonGroup.addActor(startButton);
		
		botButtonGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		GUITools.addBigButtonPaticle(startButton, botButtonGroup);
		GStage.addToLayer(GLayer.ui, botButtonGroup);
		
		GUITools.addTuhaojin(230, 207, botButtonGroup);
	}
	/**
	 * Lays out the scrolling map: the double-size background goes to mapBgGroup, the page
	 * indicator to the bottom bar, and the twelve stars with their labels to mapGroup and
	 * textGroup inside totalMapGroup. offx and offy shift only the background and indicator; stars
	 * are placed by starPosition alone.
	 */
	void drawStar(int offx,int offy){
		//画背景
		Image imgbgImage=new Image(selectBgAtlas.findRegion("002"));
		imgbgImage.setPosition(offx, offy);
		imgbgImage.setScale(2);
		
		
		Image mapIndexBgImage=new Image(selecRankAtlas.findRegion("041"));
		mapIndexImage=new Image(selecRankAtlas.findRegion("042"));//灰色条
		mapIndexBgImage.setPosition(offx+187, offy+89);
		// The indicator starts 212 + 13 * page pixels from the left, which matches
		// moveToMapIndex.
		mapIndexImage.setPosition(offx+212+mapIndex*13, offy+89);
		mapIndexImage.setOrigin(mapIndexImage.getWidth()/2, mapIndexImage.getHeight()/2);
		
		mapBgGroup.addActor(imgbgImage);
		bottomgGroup.addActor(mapIndexBgImage);
		bottomgGroup.addActor(mapIndexImage);
		
		 
		for (int i = 0; i < starPosition.length; i++) {
			// Star regions are "016" through "027", one per index.
			Image rImage=new Image(selecRankAtlas.findRegion("0"+(16+i)));
			rImage.setPosition(starPosition[i][0]-rImage.getWidth()/2, starPosition[i][1]-rImage.getHeight()/2);

			//记录历史战绩
			String name;
			// A star shows its rank label if achievement 3 is complete or the player has passed it
			// (rank > i+1); otherwise it shows the "003" placeholder. Example: at rank 4 without
			// the achievement, stars 0-2 are labelled and stars 3-11 show "003".
			if(GAchieveData.getData(3).isCompleted())
				name=getName(i+4);
			else if(GPlayData.getRank()>i+1)
				name=getName(i+4);
			else
				name="003";
			
			Image RankNameImage=new Image(selecRankAtlas.findRegion(name));
			// Second label for the current star, hidden until nameAction swaps it in; only the
			// current star's copy is given a position.
			Image rankNameImage2=new Image(selecRankAtlas.findRegion(getName(i+4)));
			rankNameImage2.setVisible(false);
			if(GPlayData.getRank()==(i+1))
				rankNameImage2.setPosition(starPosition[i][0]-rankNameImage2.getWidth()/2, starPosition[i][1]+rImage.getHeight()/2);
			
			RankNameImage.setPosition(starPosition[i][0]-RankNameImage.getWidth()/2, starPosition[i][1]+rImage.getHeight()/2);
			//画当前军衔
			if(GPlayData.getRank()>0){
				if((i+1)==GPlayData.getRank()){
					GParticleSystem parSystem=GScene.getParticleSystem("ui_current_rank");
					GParticleSystem suipSystem=GScene.getParticleSystem("ui_rank_suipian");
					GParticleSystem textSystem=GScene.getParticleSystem("ui_choose_text");
					GParticleSystem shineSystem=GScene.getParticleSystem("ui_rank_shine");
					// Timeline for the current star: 0.8s delay, then (except on the first star) a
					// comet flies in from the previous star, the labels swap, the unlock sound
					// plays, and the three particle effects start at the star and just above its
					// image.
					float px=starPosition[i][0];
					float py=starPosition[i][1];
					float hh=rImage.getHeight()/2+15;
					Action par=GUITools.getAction(parSystem,px,py,mapGroup,0f);
					Action suipianAction=GUITools.getAction(suipSystem,px,py+hh,mapGroup,0.3f);
					Action textAction=GUITools.getAction(textSystem,px,py+hh,mapGroup,0.4f);
					//切换字体
					Action nameAction=getCurrentStarNameAction(RankNameImage, rankNameImage2);
					Action unVoiceAction = GUITools.addMusicAction("unlockrank.ogg");
					
					if(i==0){
						Action seq=Actions.sequence(Actions.delay(0.8f),nameAction,unVoiceAction,suipianAction,textAction,par);
						mapGroup.addAction(seq);
					}else{
						//画彗星闪光
						Action shine = getShineAction(shineSystem, i-1, 0.5f);
						Action seq=Actions.sequence(Actions.delay(0.8f),shine,nameAction,unVoiceAction,suipianAction,textAction,par);
						mapGroup.addAction(seq);
					}
				}
				mapGroup.addActor(rImage);
				textGroup.addActor(rankNameImage2);
				mapGroup.addActor(RankNameImage);
			}
		}
		totalMapGroup.addActor(mapGroup);
		totalMapGroup.addActor(textGroup);
		// Opening animation to the start page: 0.2s for the map and 0.3s for the background at 35%
		// parallax, the same targets moveToMapIndex uses.
		totalMapGroup.addAction(Actions.moveTo(mapIndex*-EACH_MAPW, totalMapGroup.getY(), 0.2f));
		//左右移动地图
		mapBgGroup.addAction(Actions.moveTo(-(mapIndex)*EACH_MAPW*35/100, mapBgGroup.getY(), 0.3f));
		
		GStage.addToLayer(GLayer.ui, mapBgGroup);
		GStage.addToLayer(GLayer.ui, totalMapGroup);
	}
	/**
	 * Finishes in a single act call: it queues visibility actions on the two images, which take
	 * effect on their own next act, and returns true so the enclosing sequence moves on.
	 */
	Action getCurrentStarNameAction(final Image image1,final Image image2){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			@Override
			public boolean act(float delta, Actor actor) {
				image1.addAction(Actions.visible(false));
				image2.addAction(Actions.visible(true));
				return true;
			}
		});
	};
	
	/**
	 * Holds the sequence for t seconds: on the first act, while repeat is still 0, it creates the
	 * comet particle at star index in mapGroup and sends it to star index+1 over t; later calls
	 * add delta and return true once t has elapsed. Example: t 0.5 at 60 frames per second takes
	 * about 30 calls. index has to be at most 10 so index+1 exists.
	 */
	Action getShineAction(final GParticleSystem particleSystem,final int index,final float t){
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			
			float repeat;
			GParticleSprite shapeSprite;
			@Override
			public boolean act(float delta, Actor actor) {
				boolean over = true;
				if(repeat==0){
					shapeSprite = particleSystem.create(mapGroup, starPosition[index][0], starPosition[index][1]);
					
					int bx=starPosition[index+1][0];
					int by=starPosition[index+1][1];
					shapeSprite.addAction(Actions.moveTo(bx, by, t));
					mapGroup.addActor(shapeSprite);
				}
				repeat+=delta;
				if(repeat>=t){
					over = true;
				}else{
					over = false;
				}
				return over;
			}
		});
	}
	
	@Override
	public void run() {
		
	}
	@Override
	public void dispose() {
		// Clears the UI layer, where every actor of this screen was added, before unloading the
		// atlases those images draw from.
		GStage.clearLayer(GLayer.ui);

		GAssetsManager.unloadTextureAtlas("ui/select_rank.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_rank_bg.pack");
		GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");
		// Reverses init's setScreenId and the constructor's assignment of me.
		GMain.setScreenId(-1);
		me=null;
		
	}
	/**
	 * Formats a number as a three-digit region name for 0-99: 4 gives "004", 15 gives "015".
	 */
	static String getName(int i){
		return i>=10?"0"+i:"00"+i;
	}
	
}

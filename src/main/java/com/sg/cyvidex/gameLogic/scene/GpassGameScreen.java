/*
 * Shows an end-of-campaign cutscene on the UI layer: a background image, lines of text animated by
 * GUITools.getWordAction, and a button that continues the game. init must load both atlases before
 * drawCg reads regions from them. dispose clears the UI layer and unloads the same two atlas
 * paths. Clicking the button sets the play rank to 1 and switches to the plane selection screen
 * with a rotation-and-scale transition.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUITools;

public class GpassGameScreen extends GScreen {
	TextureAtlas cgAtlas,cgButtonAtlas;
	@Override
	public void init() {
		cgAtlas=GAssetsManager.getTextureAtlas("ui/cg.pack");
		cgButtonAtlas=GAssetsManager.getTextureAtlas("ui/cgbutton.pack");
		drawCg();
	}
	
	void drawCg(){
		Group cgGroup=new Group();
		Image bgImage=new Image(cgAtlas.findRegion("3"));
		cgGroup.addActor(bgImage);

		final Button goButton=GUI.creatButton(cgButtonAtlas.findRegion("skin"));
		// Anchors the button 10 units in from the right edge of the game width and 60 units below
		// the screen height.
		goButton.setPosition(GMain.GAME_WIDTH-(goButton.getWidth()+10), GMain.screenHeight-60);
		goButton.addListener(new ClickListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Graying on press and restoring white on release gives touch feedback; the
				// listener reaches the button through the final local.
				goButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				goButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				GTransition t=GTransitionRotationScale.init(0.2f, 0);
				GPlayData.setRank(1);
				setScreen(GMain.selectPlaneScreen(), t);
				super.clicked(event, x, y);
			}});
		cgGroup.addActor(goButton);
		GUITools.getWordAction(new String[]{"“审判日”最终还是没到来。。。","魔装机神粉碎了敌人的核心星球。",
				"公历3015年，这是人类史上最伟大的胜利。","所有人都等待着英雄们的凯旋归来。。。"},
				Color.BLACK, 0.1f, cgGroup, 20, 200,40, 1);
		GStage.addToLayer(GLayer.ui, cgGroup);
	}
	
	@Override
	public void run() {

	}

	@Override
	public void dispose() {
		// Clears the whole UI layer, which removes cgGroup along with anything else placed there.
		GStage.clearLayer(GLayer.ui);
		GAssetsManager.unloadTextureAtlas("ui/cg.pack");
		GAssetsManager.unloadTextureAtlas("ui/cgbutton.pack");
	}

}

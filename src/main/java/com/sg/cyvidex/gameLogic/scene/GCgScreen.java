/*
 * Two-panel intro sequence. cg1 is shown at once with its background, particle effect and
 * scrolling text. cg2 holds the second panel and is created paused, hidden and fully transparent.
 * A single button advances the sequence: the first press cross-fades from cg1 to cg2, and a press
 * once cg2 is visible moves to the magical plane screen. init also clears GMenu.isShowCg. dispose
 * clears the ui layer, unloads both atlases and resets the screen id.
 */
package com.sg.cyvidex.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.transitions.GTransition;
import com.sg.cyvidex.core.transitions.GTransitionRotationScale;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GLayerGroup;
import com.sg.cyvidex.core.util.GScreen;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.game.GUITools;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GCgScreen extends GScreen{

    TextureAtlas cgAtlas,cgButtonAtlas; 
    GLayerGroup cg2;
    GLayerGroup cg1;

    @Override
    public void init() {
        initRes();
        drawCg();
        GMenu.isShowCg=false;
    }

    void initRes(){
        cgAtlas=GAssetsManager.getTextureAtlas("ui/cg.pack");
        cgButtonAtlas=GAssetsManager.getTextureAtlas("ui/cgbutton.pack");
        cg2=new GLayerGroup();
        // cg2 starts paused and is unpaused only when the button reveals it.
        cg2.setPause(true);
        cg1=new GLayerGroup();
    }

    void drawCg(){  
        final Button goButton=GUI.creatButton(cgButtonAtlas.findRegion("skin"));

        goButton.setPosition(GMain.GAME_WIDTH-(goButton.getWidth()+10), GMain.screenHeight-60);
        goButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(
                    InputEvent event, float x, float y, int pointer,
                    int button) {
                goButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x,
            float y, int pointer, int button) {
                goButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x,
            float y) {
                // cg2's visibility serves as the step marker. It turns true only after the 0.1s
                // delay, so a second tap inside that delay runs the cross-fade again instead of
                // leaving the screen.
                if(!cg2.isVisible()){
                    cg1.addAction(Actions.fadeOut(0.5f));
                    cg2.setPause(false);
                    cg2.addAction(Actions.sequence(Actions.delay(0.1f),Actions.visible(true),Actions.fadeIn(0.5f)));
                }else {
                    GTransition transition=GTransitionRotationScale.init(0.2f, 0);
                    setScreen(GMain.magicalPlaneScreen(),transition);
                }
                super.clicked(event, x, y);
            }
        });

        Image bg1=new Image(cgAtlas.findRegion("1"));
        cg1.addActor(bg1);

        GScene.getParticleSystem("ui_ruqin").create(cg1, 240, GMain.screenHeight/2);

        Image bg2=new Image(cgAtlas.findRegion("0"));

        GUITools.getWordAction(new String[]{" 公元3014年，",
            "“审判日”2点14分,",
            " 外星人邪恶的魔爪终于伸向蔚蓝地球...."}, Color.WHITE, 0.1f, cg1, 20,  GMain.screenHeight-200, 40,1);

        cg2.addActor(bg2);
        GUITools.getWordAction(new String[]{"“审判日”3：17分，",
            " 地球联盟开始迎击外星科技的挑战 ，"
            ,                " 魔装机神马上组装完毕，",
            " 是末日还是胜利...."}, Color.BLACK, 0.1f, cg2, 20,  GMain.screenHeight-180, 40,1);

        GScene.getParticleSystem("ui_fanji").create(cg2, 240, GMain.screenHeight/2);

        // Hidden and at zero alpha, so the fadeIn in the click handler runs from fully transparent
        // to opaque.
        cg2.setVisible(false);
        cg2.setColor(1,1,1,0);

        GStage.addToLayer(GLayer.ui, cg1);
        GStage.addToLayer(GLayer.ui, cg2);

        // Added last, so the button draws above both panels.
        GStage.addToLayer(GLayer.ui, goButton);
    }

    Action getFadeAction(){
        // This one-shot action unpauses cg1 and starts a 0.5s fade-in. Returning true ends the
        // action after its first act.
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                cg1.setPause(false);
                cg1.addAction(Actions.fadeIn(0.5f));
                return true;
            }
        });
    }

    Action getCg2FadeInAction(){
        // This one-shot action makes cg2 visible and running and pauses cg1, swapping which panel
        // advances.
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            @Override
            public boolean act(float delta, Actor actor) {
                cg2.setVisible(true);
                cg2.setPause(false);
                cg1.setPause(true);
                return true;
            }
        });
    }

    /**
     * No per-frame work; the sequence is driven by actions and the button listener.
     */
    @Override
    public void run() {

    }

    @Override
    public void dispose() {
        GStage.clearLayer(GLayer.ui);
        GAssetsManager.unloadTextureAtlas("ui/cg.pack");
        GAssetsManager.unloadTextureAtlas("ui/cgbutton.pack");
        GMain.setScreenId(-1);
    }
}

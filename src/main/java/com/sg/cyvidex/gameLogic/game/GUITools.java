/*
 * Builds the shared scene2d pieces the game screens reuse: particle effects tied to actions,
 * typewriter-style text, an achievement banner, a paged purchase panel, toasts, an exit dialog and
 * a sliding hint panel. Most pieces are groups put together on demand and added to a GStage layer,
 * driven by LibGDX actions and click listeners. Static fields hold state that lives between calls,
 * such as the achievement group and its queued sequence, the purchase page index and atlases, and
 * the hint images. Some calls need a set-up call first: initAchGroup before drawAch, and
 * initpulicImage before drawTishi.
 */
package com.sg.cyvidex.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.action.exAction.GSimpleAction;
import com.sg.cyvidex.core.exSprite.GShapeSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSprite;
import com.sg.cyvidex.core.exSprite.particle.GParticleSystem;
import com.sg.cyvidex.core.util.GAssetsManager;
import com.sg.cyvidex.core.util.GLayer;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.core.util.GRecord;
import com.sg.cyvidex.core.util.GSound;
import com.sg.cyvidex.core.util.GStage;
import com.sg.cyvidex.core.util.GUI;
import com.sg.cyvidex.gameLogic.scene.GLoad;
import com.sg.cyvidex.gameLogic.scene.GMenu;
import com.sg.cyvidex.gameLogic.scene.GSelectPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GMap;
import com.sg.cyvidex.gameLogic.scene.mainScene.GPlayUI;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

public class GUITools {
	static Group achGroup;
	static Label achLabel;
	static SequenceAction achAction;

	static Image achGou;
	public static BitmapFont bitFont;
	static Group payGroup;
	static Label label;
	public final static byte TS_OPENRANK = 0x00;
	public final static byte TS_OPENMAGIC = 0x01;
	public final static byte TS_FAILOPENRANK = 0x02;// 通告
	public final static byte TS_FAILREBORN = 0x03;// 复活通告
	public final static byte TS_FALIOPENRETURN = 0x04;

	static byte payIndex;
	static String[] nameImages = new String[] { "001", "006", "007" };
	static String[] bImages = new String[] { "002", "005", "008" };

	static TextureAtlas payAtlas, payBgAtlas;
	static Image girlImage;
	static Image weibaImage;
	static Image bgKuang;
	static Group dialogGroup;
	/**
	 * Its value is set and read elsewhere.
	 */
	public static int comeInDiff;
	static Group toastGroup;
	

	/**
	 * Shortcut for the scaled overload with scale 1 on both axes.
	 */
	public static GSimpleAction getAction(final GParticleSystem gParticleSystem, final float x, final float y, Group group, float time) {
		return getAction(gParticleSystem, x, y, 1, 1, group, time);
	}

	/**
	 * The returned action spawns the particle sprite on its first step, while repeat is still 0,
	 * then adds each frame's delta until it reaches time and ends. With time 0 the first step both
	 * spawns and ends, which is how drawPayCG fires one burst per cycle of its repeat. A null
	 * group puts the sprite on the ui layer.
	 */
	public static GSimpleAction getAction(final GParticleSystem gParticleSystem, final float x, final float y, final float scaleX, final float scaleY, final Group group,
			final float time) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			float repeat;

			@Override
			public boolean act(float delta, Actor actor) {
				if (repeat == 0) {
					GParticleSprite sprite;
					if (group == null) {
						sprite = gParticleSystem.create(GStage.getLayer(GLayer.ui), x, y);
					} else {
						sprite = gParticleSystem.create(group, x, y);
					}
					if (scaleX == 1 && scaleY == 1) {
						sprite.setScale(1, 1);
					} else {
						sprite.setScale(scaleX, scaleY);
					}
				}
				boolean res = false;
				if ((repeat >= time)) {
					res = true;
				} else {
					repeat += delta;
				}
				return res;
			}

		});
	}

	public static Label getText(String text, Color color, float scale) {
		Label label = new Label(text, new Label.LabelStyle(bitFont, color));
		label.setFontScale(scale);
		return label;
	}

	public Label getLabel() {
		return label;
	}


	/**
	 * Each step checks the timer first and then adds delta, so a character shows only on the frame
	 * after the timer passes eachTime. The inner loop lets one long frame show several characters.
	 * For example, with eachTime 0.05 and repeat 0.12, two characters appear and 0.02 carries
	 * over. An empty string ends on the first step because d is already at least its length.
	 */
	public static Action getWordAction(final String texts, final float eachTime, final Label label) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			int d;
			float repeat;
			@Override
			public boolean act(float delta, Actor actor) {
				boolean res = false;
				for (int i = 0; i < texts.length(); i++) {
					if (repeat > eachTime) {
						d++;
						d = Math.min(d, texts.length());
						label.setText(texts.substring(0, d));
						GSound.playSound("word.ogg");
						repeat -= eachTime;
					}
				}
				repeat += delta;

				if (d >= texts.length()) {
					res = true;
				}
				return res;
			}

		});
	}

	/**
	 * The lines run one after another inside a single sequence, so each one starts typing only
	 * after the one before it is done. Line i is placed at y + i * h; for example, with y 100 and
	 * h 30 the third line sits at 130 + 30 = 160.
	 */
	public static void getWordAction(String[] texts, Color color, float eachTime, Group group, int x, int y, int h, float scale) {
		SequenceAction action = Actions.sequence();
		for (int i = 0; i < texts.length; i++) {

			Label label = GUITools.getText("", color, 1.2f);
			label.setPosition(x, i * h + y);
			action.addAction(getWordAction(texts[i], eachTime, label));
			group.addActor(label);
		}
		group.addAction(action);
	}
	

	Label drawText(String text, int num, Color color, float scale) {
		Label label = new Label("", new Label.LabelStyle(bitFont, color));
		String[] newStrings = new String[text.length() / num + 1];
		for (int i = 0; i < newStrings.length; i++) {
			newStrings[i] = text.substring(num * i, (text.length() < (i + 1) * num) ? text.length() : ((i + 1) * num));
			label.setText(newStrings[i]);
		}

		return label;
	}

	/**
	 * The looping particle is centred on the button's bounds, so the button needs its final
	 * position before this is called.
	 */
	public static void addBigButtonPaticle(Button button, Group group) {
		GParticleSystem particleSystem = GScene.getParticleSystem("ui_bigbutton");
		GParticleSprite particleSprite = particleSystem.create(group, button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
		particleSprite.setLoop(true);
		group.addActor(particleSprite);
	}

	public static void addButtonPaticle(Actor actor, String partString, Group group) {
		addActorPaticle(actor, partString, group, 1, 1);
	}
	
	/**
	 * The emitter is centred on the actor's current position and size and loops, so it stays until
	 * it is removed from the group.
	 */
	public static void addActorPaticle(Actor actor, String partString, Group group,float scaleX,float scaleY) {
		GParticleSystem particleSystem = GScene.getParticleSystem(partString);
		GParticleSprite particleSprite = particleSystem.create(group, actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);
		particleSprite.setLoop(true);
		particleSprite.setScaleX(scaleX);
		particleSprite.setScaleY(scaleY);
		group.addActor(particleSprite);
	}

	/**
	 * Ends on its first step, so inside a sequence it plays the sound once and lets the next
	 * action begin on the same frame.
	 */
	public static Action addMusicAction(final String name) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				GSound.playSound(name);
				return true;
			}
		});
	}

	/**
	 * The banner starts below the layer at y -90, and drawAch slides it into view. Call this once
	 * before drawAch and addAchtolayer.
	 */
	public static void initAchGroup() {
		achGroup = new Group();
		Image achBg = new Image(GMenu.publicAtlas.findRegion("1"));
		achGou = new Image(GMenu.publicAtlas.findRegion("2"));
		achGou.setPosition(260, 24);
		achGroup.addActor(achBg);
		achGroup.addActor(achGou);
		achGroup.setPosition(90, -90);
		achLabel = getText("", Color.WHITE, 1f);
		achLabel.setPosition(66, 30);
		achGroup.addActor(achLabel);
	}

	public static void addAchtolayer() {
		GStage.addToLayer(GLayer.top, achGroup);
	}

	/**
	 * If the banner has no running action, a new sequence is made and attached. Otherwise the
	 * entry is added to the sequence already running, so achievements that arrive close together
	 * show one after another instead of cutting each other off. Each entry sets the text, slides
	 * up to y 5 in 0.5 s, waits 1 s and slides back down to -90.
	 */
	public static void drawAch(int achId) {

		if (achGroup.getActions().size == 0) {
			achAction = Actions.sequence();
			achGroup.addAction(achAction);
		}
		achAction.addAction(GUITools.addMusicAction("planebigtosmall.ogg"));
		achAction.addAction(Actions.sequence(actionSetLabel(achLabel, achId), Actions.moveTo(90, 5, 0.5f), Actions.delay(1),
				Actions.moveTo(90, -90, 0.5f)));

	}

	/**
	 * The name is looked up when the step runs, not when it is queued, so each queued banner shows
	 * its own achievement.
	 */
	static Action actionSetLabel(final Label label, final int id) {
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {

			@Override
			public boolean act(float delta, Actor actor) {
				label.setText(GAchieveData.getData(id).getName());
				return true;
			}
		});
	}

	/**
	 * When GMessage.isShowPayCg is false, no panel is built and success is reported at once.
	 * Otherwise the panel starts on page payIndex of the three-entry image arrays. Each go click
	 * moves to the next page and fades the panel in again. On the last page, index 2, the go
	 * button is replaced by the sure button and a shine burst repeats every 2.5 s. The sure click
	 * resets the page to 0, sends message 0 with buyID set to screenId, and unloads both atlases.
	 */
	public static void drawPayCG(final int id, final int screenId) {
		if (!GMessage.isShowPayCg) {
			GMessage.payIndex = 0;
			GMessage.sendSuccess();
		} else {
			payAtlas = GAssetsManager.getTextureAtlas("/ui/pay.pack");
			payBgAtlas = GAssetsManager.getTextureAtlas("/ui/pay_bg.pack");
			payGroup = new Group();
			GShapeSprite shapeSprite = new GShapeSprite();
			shapeSprite.setColor(0f, 0f, 0f, 0.9f);
			shapeSprite.setPosition(0, 0);
			shapeSprite.createRectangle(true, -300, -200, 1000, 1000);
			payGroup.addActor(shapeSprite);
			payGroup.setPosition(0, GMain.screenHeight / 2 - 335);
			payGroup.setOrigin(240, GMain.screenHeight / 2);
			final Image bImage = new Image(payBgAtlas.findRegion(bImages[payIndex]));
			bImage.setPosition(240 - bImage.getWidth() / 2, 60);
			final Image nameImage = new Image(payAtlas.findRegion(nameImages[payIndex]));
			nameImage.setPosition(240 - nameImage.getWidth() / 2, 0);
			final Button goButton = GUI.creatButton(GMenu.publicAtlas.findRegion("029"));
			goButton.setPosition(240 - goButton.getWidth() / 2, 630);
			goButton.setVisible(true);
			final Button sureButton = GUI.creatButton(GMenu.publicAtlas.findRegion("028"));
			sureButton.setPosition(240 - goButton.getWidth() / 2, 630);
			sureButton.setVisible(false);

			final GParticleSystem scanSystem = GScene.getParticleSystem("ui_payscan");
			final GParticleSystem shineSystem = GScene.getParticleSystem("ui_payshine");
			GParticleSprite scanSprite = scanSystem.create(payGroup, 240, GMain.screenHeight / 2 - 100);
			scanSprite.setLoop(true);

			goButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					payIndex++;

					if (payIndex == 2) {
						sureButton.setVisible(true);
						goButton.setVisible(false);

						final Action shineAction = Actions.sequence(getAction(shineSystem, 240, GMain.screenHeight / 2 - 95, payGroup, 0), Actions.delay(2.5f));
						RepeatAction repeatShineAction = Actions.repeat(RepeatAction.FOREVER, shineAction);
						payGroup.addAction(repeatShineAction);

					}
					payGroup.setColor(1, 1, 1, 0);
					payGroup.addAction(Actions.fadeIn(0.3f));

					bImage.setDrawable(new TextureRegionDrawable(payBgAtlas.findRegion(bImages[payIndex])));
					nameImage.setDrawable(new TextureRegionDrawable(payAtlas.findRegion(nameImages[payIndex])));
					super.clicked(event, x, y);
				}
			});
			sureButton.addListener(new ClickListener() {

				public void clicked(InputEvent event, float x, float y) {
					payGroup.remove();
					payIndex = 0;
					GMessage.buyID = screenId;
					GMessage.send(0);

					payAtlas = null;
					payBgAtlas = null;

					GAssetsManager.unloadTextureAtlas("/ui/pay.pack");
					GAssetsManager.unloadTextureAtlas("/ui/pay_bg.pack");
					super.clicked(event, x, y);
				}
			});
			payGroup.addActor(bImage);
			payGroup.addActor(nameImage);
			payGroup.addActor(scanSprite);
			// drawBian reads the static payAtlas and payGroup, so it must run after both are
			// assigned above.
			drawBian();
			payGroup.addActor(sureButton);
			payGroup.addActor(goButton);
			addBigButtonPaticle(goButton, payGroup);
			// Starts at scale 0 and alpha 0, then grows and fades in together over 0.3 s.
			payGroup.setScale(0);
			payGroup.setColor(1, 1, 1, 0);
			payGroup.addAction(Actions.scaleTo(1f, 1f, 0.3f));
			payGroup.addAction(Actions.fadeIn(0.3f));
			GStage.addToLayer(GLayer.ui, payGroup);

		}
	}

	/**
	 * Adds two copies of the same frame region. The bottom copy is set at x GAME_WIDTH with scale
	 * -1 on both axes, so around its default bottom-left origin it is flipped both ways and
	 * extends left and down from that point.
	 */
	static void drawBian() {

		Image topImage = new Image(payAtlas.findRegion("004"));
		Image bottomImage = new Image(payAtlas.findRegion("004"));
		topImage.setPosition(5, 55);
		payGroup.addActor(topImage);
		bottomImage.setPosition(GMain.GAME_WIDTH, 612);
		bottomImage.setScale(-1);
		payGroup.addActor(bottomImage);

	}
	
	/**
	 * Any toast still showing is removed first, so only the newest message is on screen. Its
	 * lifetime is 0.2 s fade-in, 0.6 s hold and 0.2 s fade-out, 1 s in total, after which
	 * removeActor takes the group off the stage.
	 */
	public static void drawToast(String s) {
		if (toastGroup != null) {
			toastGroup.remove();
		}
		toastGroup = new Group();
		toastGroup.setPosition(240, GMain.screenHeight * 5 / 6);
		
		Image bImage = new Image(GMenu.publicAtlas.findRegion("7"));
		float x = -bImage.getWidth() / 2;
		bImage.setX(x);
		toastGroup.addActor(bImage);
		
		toastGroup.setColor(1, 1, 1, 0);
		
		Label label = GUITools.getText(s, Color.WHITE, 1);
		label.setPosition(-label.getWidth() / 2, 5);
		toastGroup.addActor(label);
		Action action = Actions.sequence(Actions.fadeIn(0.2f), Actions.delay(0.6f), Actions.fadeOut(0.2f), Actions.removeActor());
		toastGroup.addAction(action);
		GStage.addToLayer(GLayer.ui, toastGroup);
	}

	/**
	 * The frame's region name is id + 4 in text, so id 1 gives "5". Confirming with id 1 goes back
	 * to the menu screen and reads record slot 0. Any other id exits the application. Cancel only
	 * removes the dialog.
	 */
	public static void exitDialog(final int id) {

		if (dialogGroup != null) {
			dialogGroup.remove();
		}
		dialogGroup = new Group();
		dialogGroup.setWidth(262);
		dialogGroup.setHeight(122);
		dialogGroup.setOrigin(dialogGroup.getWidth() / 2, dialogGroup.getHeight() / 2);
		dialogGroup.setPosition(240 - dialogGroup.getWidth() / 2, GMain.screenHeight / 2 - dialogGroup.getHeight() / 2);
		GShapeSprite shapeSprite = new GShapeSprite();
		shapeSprite.setColor(0f, 0f, 0f, 0.8f);
		// The rectangle is offset by minus the group's position so that it starts at the layer
		// origin and covers the whole game area behind the dialog.
		shapeSprite.createRectangle(true, -dialogGroup.getX(), -dialogGroup.getY(), GMain.GAME_WIDTH, GMain.GAME_HEIGHT);
		dialogGroup.addActor(shapeSprite);
		Image bg = new Image(GMenu.publicAtlas.findRegion("6"));
		dialogGroup.addActor(bg);
		Image exitName = new Image(GMenu.publicAtlas.findRegion(("" + (id + 4))));
		exitName.setPosition((dialogGroup.getWidth() - exitName.getWidth()) / 2, 10);
		dialogGroup.addActor(exitName);
		final Button sureButton = GUI.creatButton(GMenu.publicAtlas.findRegion("007"));
		sureButton.setPosition(dialogGroup.getWidth() - (sureButton.getWidth() + 10), dialogGroup.getHeight() - (sureButton.getHeight() + 10));
		sureButton.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				sureButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				sureButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
				if (id == 1) {
					GMain.me.setScreen(GMain.menuScreen());
					GRecord.readRecord(0, null);
				} 
				else {
					Gdx.app.exit();
					System.exit(0);
				}
				super.clicked(event, x, y);
			};
		});
		dialogGroup.addActor(sureButton);
		final Button cancelButton = GUI.creatButton(GMenu.publicAtlas.findRegion("006"));
		cancelButton.setPosition(10, dialogGroup.getHeight() - (sureButton.getHeight() + 10));
		dialogGroup.addActor(cancelButton);

		cancelButton.addListener(new ClickListener() {

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				cancelButton.setColor(Color.GRAY);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				cancelButton.setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			public void clicked(InputEvent event, float x, float y) {
				dialogGroup.remove();
				super.clicked(event, x, y);
			};
		});

		dialogGroup.setScale(0);
		dialogGroup.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.elasticIn));
		GStage.addToLayer(GLayer.ui, dialogGroup);
	}

	/**
	 * These three images are made once and reused by every drawTishi call. Adding them to a new
	 * group takes them off their old parent, so only one hint panel can show them at a time.
	 */
	public static void initpulicImage() {
		girlImage = new Image(GMenu.publicAtlas.findRegion("003-2"));
		bgKuang = new Image(GMenu.publicAtlas.findRegion("014"));
		weibaImage = new Image(GMenu.publicAtlas.findRegion("001"));
	}

	/**
	 * Null or empty text shows nothing. The panel enters at x 480 and slides to (15, screenHeight
	 * - 600) in 0.3 s. The frame and tail grow from their top-right corners after 0.1 s, and the
	 * text fades in after 0.3 s. Any click on the panel closes it and then acts on id.
	 * TS_FALIOPENRETURN and any unlisted id only close the panel.
	 */
	public static void drawTishi(final String info, final byte id) {
		if (info == null || info.equals("")) {
		} else {
			final Group tishiGroup = new Group();
			GShapeSprite shapeSprite = new GShapeSprite();
			shapeSprite.createRectangle(true, -480, -400, 1000, 1500);
			shapeSprite.setColor(0f, 0f, 0f, 0.8f);
			tishiGroup.addActor(shapeSprite);
			// A blank actor sized to the game width and screen height gives the group a large area
			// that receives taps, so a tap almost anywhere dismisses the panel.
			Actor actor = new Actor();
			actor.setWidth(GMain.GAME_WIDTH);
			actor.setHeight(GMain.screenHeight);
			actor.setPosition(0, -200);
			tishiGroup.addActor(actor);
			tishiGroup.setPosition(480, GMain.screenHeight - 300);
			bgKuang.setOrigin(bgKuang.getWidth(), bgKuang.getHeight());
			bgKuang.setScale(0);
			bgKuang.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(1, 1, 0.2f)));
			weibaImage.setPosition(bgKuang.getWidth() - 2, 135);
			weibaImage.setOrigin(weibaImage.getWidth(), weibaImage.getHeight());
			weibaImage.setScale(0);
			weibaImage.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(1, 1, 0.2f)));

			girlImage.setPosition(170, 0);
			tishiGroup.addActor(girlImage);
			tishiGroup.addActor(bgKuang);
			Label infoLabel = GUITools.getText(info, Color.WHITE, 1);
			infoLabel.setPosition(25, 48);
			infoLabel.setColor(1, 1, 1, 0);
			infoLabel.addAction(Actions.sequence(Actions.delay(0.3f), Actions.fadeIn(0.1f)));

			tishiGroup.addActor(infoLabel);
			tishiGroup.addActor(weibaImage);
			tishiGroup.addAction(Actions.sequence(Actions.moveTo(15, GMain.screenHeight - 600, 0.3f)));
			GStage.addToLayer(GLayer.ui, tishiGroup);
			tishiGroup.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					tishiGroup.remove();
					GSound.playSound("button.ogg");
					switch (id) {
					case TS_FAILOPENRANK:
						if (GMain.screenId != 5) {
							GMessage.buyID = 1;
						} else {
							GMessage.buyID = 1;
						}
						GMessage.getOpenRankFailure();
						break;
					case TS_OPENRANK:
						if (GMain.screenId != 5) {
							GMessage.buyID = 0;
						} else {
							GMessage.buyID = 1;
						}
						GMessage.getOpenRankSuccess();
						break;
					case TS_OPENMAGIC:
						if (GMap.getGameMode() == GMap.MODE_BOSS) {
							GLoad.initLoadingGroup(0, GSelectPlane.me);
						} else {
							GLoad.initLoadingGroup(2, GSelectPlane.me);
						}
						break;
					case TS_FAILREBORN:
						GPlayUI.screen.setScreen(GMain.menuScreen());
						break;
					default:
						break;
					}
					super.clicked(event, x, y);
				}
			});

		}
	}
	
	/**
	 * Adds an invisible 120 x 80 touch area centred on (x, y) over a looping particle. A tap sends
	 * message 15. When screenId is 2, planeId is first set back to prePlaneId.
	 */
	public static void addTuhaojin(int x,int y,Group group) {
		Actor actor=new Actor();
		actor.setBounds(x-60, y-40, 120, 80);
		GScene.addParticle("ui_tuhaojin",group, x,  y, true);
		actor.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (GMain.screenId==2) {
					GSelectPlane.planeId=GSelectPlane.prePlaneId;
				}
				GMessage.send(15);
				super.clicked(event, x, y);
			}
		});
		group.addActor(actor);
	}
	
	
	
	
}

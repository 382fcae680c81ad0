/*
 * Runs the single-screen tank shooter. It loads textures, fonts, music and sounds, then builds one
 * scene: a gameplay layer sits under a layer for the HUD and the menus. A
 * preparing/playing/pausing/ending state machine lives in gameState, and touches on the scene fire
 * bullets from the gun while ammo remains. Each bullet's landing is tested against the current
 * tanks and items, which report back through the TankListener and ItemListener callbacks to change
 * score, lives and ammo. Timing uses AndEngine entity modifiers: a repeating one-second delay on
 * layerUserControl asks the TankCreator for tanks, delays on layerGamePlay add tanks and step the
 * reload, and clearing a layer's modifiers stops them. startPlay depends on the sprites, gun and
 * fonts built during onLoadScene, and gameOver leads through a result dialog back to
 * changeToPreparing.
 */
package com.garvonor.tankshooter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.garvonor.tankshooter.common.Utilities;
import com.garvonor.tankshooter.engine.FontCreateFactory;
import com.garvonor.tankshooter.engine.InstantEngine;
import com.garvonor.tankshooter.engine.TextureCommon;
import com.garvonor.tankshooter.engine.TextureFactory;
import com.garvonor.tankshooter.engine.TextureFactory.TextureName;
import com.garvonor.tankshooter.engine.WelcomeScene;
import com.garvonor.tankshooter.model.HighScore;
import com.garvonor.tankshooter.object.Bullet;
import com.garvonor.tankshooter.object.GameButton;
import com.garvonor.tankshooter.object.Gun;
import com.garvonor.tankshooter.object.Item;
import com.garvonor.tankshooter.object.Item.ItemListener;
import com.garvonor.tankshooter.object.TankBase;
import com.garvonor.tankshooter.object.TankBase.TankListener;
import com.garvonor.tankshooter.object.TankBase.TankModel;
import com.garvonor.tankshooter.object.TankCreator;
import com.garvonor.tankshooter.object.TankShermanGreen;
import com.garvonor.tankshooter.object.TankShermanRed;
import com.garvonor.tankshooter.object.TankT34Gold;
import com.garvonor.tankshooter.object.TankT34Green;
import com.garvonor.tankshooter.object.TankT34Red;
import com.garvonor.tankshooter.object.TankTigerGold;
import com.garvonor.tankshooter.object.TankTigerGreen;
import com.garvonor.tankshooter.object.TankTigerRed;
import com.garvonor.tankshooter.object.TankTinyGold;
import com.garvonor.tankshooter.object.TankTinyGreen;
import com.garvonor.tankshooter.object.TankTinyRed;
import com.garvonor.tankshooter.object.TankVerhicle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.entity.util.ScreenGrabber;
import org.anddev.andengine.entity.util.ScreenGrabber.IScreenGrabberCallback;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.constants.TimeConstants;
import org.anddev.andengine.util.modifier.IModifier;

public class MainActivity extends PhucBaseGameActivity implements IOnSceneTouchListener, TankListener, ItemListener {
	/**
	 * Scene width in pixels: 64+20+240+20+20+240+50+20 = 674. With SCENE_HEIGH of 1124 it is the
	 * fixed size handed to InstantEngine, and every layout coordinate below uses these units.
	 */
	public static int SCENE_WIDTH = 64 + 20 + 240 + 20 + 20 + 240 + 50 + 20;
	public static int SCENE_HEIGH = 1124;
	private static final String MUSIC = "swords.mp3";
	private static final String SOUND_BOMB = "bomb2.wav";
	private static final String SOUND_WIZZING = "bullet_wizzing.wav";
	private static final String SOUND_THUD = "thud.mp3";
	private static final String SOUND_RELOAD = "reload.mp3";
	private static final String SOUND_ENERGY = "energy.mp3";
	/**
	 * Seconds per reload step. reload() adds one bullet icon per step, so refilling from empty
	 * takes 10 steps, or 3.0 s.
	 */
	private static final float TIME_TO_EACH_RELOAD_SECOND = 0.3f;
	/**
	 * Set in onCreate and cleared in onDestroy. The static accessors below read through it, so
	 * they only work while this activity exists.
	 */
	private static MainActivity activity;

	public static MainActivity getActivity() {
		return activity;
	}

	AnimatedSprite pauseBack;

	public static TextureFactory textureFactory() {
		return activity.textureFactory;
	}

	/**
	 * Y at which a moving tank has arrived: 1124 - 100 = 1024. With getStartPoint() at -70, just
	 * above the top edge, getTotalRange() is 1024 - (-70) = 1094.
	 */
	public static float getEndPoint() {
		return SCENE_HEIGH - 100;
	}

	public static float getStartPoint() {
		return -70;
	}

	public static float getStartX() {
		return 30;
	}

	/**
	 * The horizontal spawn band is [30, 674 - 30] = [30, 644], which keeps tanks 30 px from each
	 * side; getRandomX() draws from it.
	 */
	public static float getEndX() {
		return SCENE_WIDTH - 30;
	}

	public static float getTotalRange() {
		return getEndPoint() - getStartPoint();
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		activity = this;
		// Restores the stored best score, or 0 when none was saved. It also prepares the HighScore
		// record that gameOver passes to sharePoint; the device id serves as both its user id and
		// its user name.
		highScore = sharedPref.getInt("SP_HIGHSCORE", 0);
		highObject = new HighScore();
		highObject.user_id = userData.getDEVICE_ID();
		highObject.user_name = userData.getDEVICE_ID();
		highObject.high_score = highScore;
	}

	@Override
	protected void onPause() {
		// Leaving the activity mid-game shows the pause overlay and freezes the scene, so the
		// player comes back to a paused game.
		if (gameState == GAME_STATE_PLAYING)
			pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		activity = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back toggles between playing and paused. Only from the preparing or ending screens does
		// it fall through to the default handling.
		playSound(SOUND_THUD);
		if (gameState == GAME_STATE_PLAYING)
			pause();
		else if (gameState == GAME_STATE_PAUSING)
			resume();
		else
			super.onBackPressed();
	}

	@Override
	public Engine onLoadEngine() {
		InstantEngine ie = new InstantEngine(SCENE_WIDTH, SCENE_HEIGH, true);
		// mEngine is kept because the loaders below need its texture, font, music and sound
		// managers.
		mEngine = ie.getEngine();
		return mEngine;
	}

	@Override
	public void onLoadResources() {
		// The factory comes first because loadTexture and every sprite built in onLoadScene read
		// regions from it.
		textureFactory = new TextureFactory(this);
		FontFactory.setAssetBasePath("fonts/");
		loadFonts();

		// load texture
		TextureName[] listTexture = createListTexture();
		// Each texture is also recorded in listTexture, which SmokeSprite reads for the SMOKE
		// region.
		for (TextureName textureName : listTexture) {
			loadTexture(textureName);
		}

		// load music
		String[] musicNames = createListMusicName();
		// Music loops at volume 0.9. An asset that throws while loading is left out of mapMusic
		// and the loop moves on to the next name.
		mapMusic = new HashMap<String, Music>();
		if (musicNames != null) {
			MusicFactory.setAssetBasePath("sound/");
			for (String string : musicNames) {
				try {
					Music music = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, string);
					music.setLooping(true);
					music.setVolume(0.9f);
					mapMusic.put(string, music);
				} catch (Exception e) {
				}
			}
		}
		// load sound
		String[] soundNames = createListSoundName();
		// Sounds are stored at volume 0.7 in mapSound, keyed by the same file names that playSound
		// receives; as with music, a failed load is skipped.
		mapSound = new HashMap<String, Sound>();
		if (soundNames != null) {
			SoundFactory.setAssetBasePath("sound/");
			for (String string : soundNames) {
				try {
					Sound mSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, string);
					mSound.setVolume(0.7f);
					mapSound.put(string, mSound);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public Scene onLoadScene() {
		mEngine.registerUpdateHandler(new FPSLogger());
		welcomeScene = new WelcomeScene(null) {
		};
		// Shooting arrives through onSceneTouchEvent, while buttons get their presses through
		// registered touch areas. Binding keeps each gesture's later events on the area that
		// received its finger-down.
		welcomeScene.setOnSceneTouchListener(this);
		welcomeScene.setTouchAreaBindingEnabled(true);

		// layerGamePlay holds the background, gun, tanks, items, bullets and effects. It is
		// attached first, so it draws beneath layerUserControl, which holds the HUD and the pause,
		// start and result overlays.
		layerUserControl = new AnimatedSprite(0, 0, textureFactory.getFaceTiledTexture(TextureName.NONE));
		layerGamePlay = new AnimatedSprite(0, 0, SCENE_WIDTH, SCENE_HEIGH, textureFactory.getFaceTiledTexture(TextureName.BACKGROUND));

		welcomeScene.attachChild(layerGamePlay);
		welcomeScene.attachChild(layerUserControl);

		// Buttons and overlays must exist before onLoadObjects, which hides the HUD.
		// onLoadGameButtons ends with changeToPreparing while gun is still null.
		onLoadGameButtons();
		onLoadObjects();

		// The grabber is only attached to the scene during takeScreenShot; its z-index is set once
		// here.
		screenCapture = new ScreenGrabber();
		screenCapture.setZIndex(2000);

		return welcomeScene;
	}

	AnimatedSprite bulletPack;
	AnimatedSprite[] bullets;
	GameButton btnReload;
	Text labelButtonReload;
	AnimatedSprite lifeSprite;
	ChangeableText txtBulletNum;
	ChangeableText txtScore;
	AnimatedSprite pauseSprite;
	AnimatedSprite resultSprite;
	AnimatedSprite startSprite;
	AnimatedSprite startAnimSprite;
	Text txtYouHighS;
	ChangeableText txtHighScore;
	ChangeableText txtHighScoreStart;
	ChangeableText txtScoreResult;
	ChangeableText txtTitlePause;
	ChangeableText txtScoreTiny;
	ChangeableText txtScoreT34;

	ChangeableText txtScoreSherman;
	ChangeableText txtScoreTiger;

	private void onLoadGameButtons() {
		// Ammo gauge at the bottom-left: ten bullet icons stacked 22 px apart inside the pack and
		// rotated to lie sideways. As ammo drops, icons vanish from the top and the lowest ones
		// stay visible.
		bulletPack = new AnimatedSprite(10, 880, 70, 244, textureFactory.getFaceTiledTexture(TextureName.BULLET_PACK));
		layerUserControl.attachChild(bulletPack);
		bullets = new AnimatedSprite[10];
		for (int i = 0; i < bullets.length; i++) {
			bullets[i] = new AnimatedSprite(27, 0 + i * 22 - 2, 18.5f, 45, textureFactory.getFaceTiledTexture(TextureName.BULLET));
			bullets[i].setRotation(90);
			bulletPack.attachChild(bullets[i]);
		}

		btnReload = new GameButton(80, 1040, 180, 74, 0, 1, textureFactory.getTexture(TextureName.BUTTONS)) {
			@Override
			protected void action() {
				// Reloads only when the magazine is not full and no reload is running. Because
				// bulletNum < bulletTotal, bulletNum * 10 / bulletTotal is at most 9, so reload()
				// always has at least one step.
				if (bulletNum < bulletTotal && gun.getState() != Gun.State.RELOADING) {
					playSound(SOUND_THUD);
					reload();
				}
			}
		};
		Text txtReload = new Text(13, 15, fontReload, "RELOAD");
		btnReload.attachChild(txtReload);
		addControlAndTouchArea(btnReload);

		// Holds up to 50 characters; decreaseBullet rewrites it as bulletNum/bulletTotal.
		txtBulletNum = new ChangeableText(80, 1000, fontBulletNum, "1234567890/", 50);
		txtBulletNum.setText(bulletNum + "/" + bulletTotal);
		layerUserControl.attachChild(txtBulletNum);

		// Large RELOAD label over the play area, shown only while a reload runs. reload() starts
		// its blink, and the final reload step or changeToPreparing stops it.
		labelReload = new Text(178, 712, fontReloadLabel, "RELOAD");
		layerUserControl.attachChild(labelReload);
		labelReload.setVisible(false);
		float WIDTH = 160;
		// Keeps the 318:128 aspect ratio: a width of 160 gives a height of about 64.4. The same
		// ratio sizes the buttons below.
		float HEIGHT = WIDTH / 318 * 128;
		// Lives gauge; decreaseLife selects its tile by the remaining count, 0 to 3.
		lifeSprite = new AnimatedSprite(10, 10, WIDTH, HEIGHT, textureFactory.getFaceTiledTexture(TextureName.LIFE));

		layerUserControl.attachChild(lifeSprite);

		txtScore = new ChangeableText(240, 20, fontScore, "SCORE: 1234567890", 50);
		layerUserControl.attachChild(txtScore);

		// Each overlay is attached to layerUserControl in this order, so later ones draw over
		// earlier ones. changeToPreparing then brings up the start menu.
		initPauseSprite();
		initStartSprite();
		initResultSprite();
		changeToPreparing();
	}

	private void initPauseSprite() {
		// When inactive, the pause overlay is parked just below the scene at y = 1124 + 10 and
		// hidden, which keeps its registered buttons out of the touch area. pause() moves it to
		// the origin.
		pauseSprite = new AnimatedSprite(0, SCENE_HEIGH + 10, SCENE_WIDTH, SCENE_HEIGH, textureFactory.getFaceTiledTexture(TextureName.NONE_TRANS));
		float PAUSE_W = 400;
		// The pause panel is 400 wide at an 800:748 ratio, about 427.8 high. It is centred at x =
		// (674 - 400) / 2 = 137 and y of about 348.
		float PAUSE_H = 800 * PAUSE_W / 748;
		pauseBack = new AnimatedSprite((SCENE_WIDTH - PAUSE_W) / 2, (SCENE_HEIGH - PAUSE_H) / 2, PAUSE_W, PAUSE_H, textureFactory
				.getFaceTiledTexture(TextureName.PAUSE_THEME));

		Text pause = new Text(88, 48, fontTitlePause, "PAUSE", HorizontalAlign.CENTER);
		pauseBack.attachChild(pause);

		float WIDTH = 200;
		float HEIGHT = WIDTH / 318 * 128;
		GameButton btnResume = new GameButton((PAUSE_W - WIDTH) / 2, 150, WIDTH, HEIGHT, 2, 3, textureFactory.getTexture(TextureName.BUTTONS)) {
			@Override
			protected void action() {
				playSound(SOUND_THUD);
				resume();
			}
		};
		Text resume = new Text(11, 17, fontButtonPause, "RESUME", HorizontalAlign.CENTER);
		btnResume.attachChild(resume);
		pauseBack.attachChild(btnResume);
		welcomeScene.registerTouchArea(btnResume);

		GameButton btnQuit = new GameButton((PAUSE_W - WIDTH) / 2, 260, WIDTH, HEIGHT, 4, 5, textureFactory.getTexture(TextureName.BUTTONS)) {
			@Override
			protected void action() {
				playSound(SOUND_THUD);
				// resume() runs first so the scene updates again. gameOver's explosions and its
				// delayed result dialog are entity modifiers and would not advance while updates
				// are ignored.
				resume();
				gameOver();
			}
		};
		Text quit = new Text(41, 17, fontButtonPause, "QUIT", HorizontalAlign.CENTER);
		btnQuit.attachChild(quit);
		pauseBack.attachChild(btnQuit);
		welcomeScene.registerTouchArea(btnQuit);

		pauseSprite.attachChild(pauseBack);
		layerUserControl.attachChild(pauseSprite);
	}

	private void initStartSprite() {
		startSprite = new AnimatedSprite(0, 0, SCENE_WIDTH, SCENE_HEIGH, textureFactory.getFaceTiledTexture(TextureName.NONE_TRANS));
		// startAnimSprite holds all menu content and starts one scene-height below the screen, and
		// changeToPreparing slides it up. startSprite is the full-screen backing behind it.
		startAnimSprite = new AnimatedSprite(0, SCENE_HEIGH, textureFactory.getFaceTiledTexture(TextureName.NONE));
		startSprite.attachChild(startAnimSprite);

		Text txtTitle = new Text(169, 90, fontTitleTankShooter, "TANK");
		Text txtTitle2 = new Text(64, 190, fontTitleTankShooter, "SHOOTER");

		startAnimSprite.attachChild(txtTitle);
		startAnimSprite.attachChild(txtTitle2);
		float WIDTH = 300;
		float HEIGH = 199;
		AnimatedSprite highscore = new AnimatedSprite((SCENE_WIDTH - WIDTH) / 2, 450, WIDTH, HEIGH, textureFactory
				.getFaceTiledTexture(TextureName.HIGHSCORE_THEME));
		Text titleHighScore = new Text(39, 30, fontHighScoreStart, "HIGH SCORE");
		highscore.attachChild(titleHighScore);
		// Holds up to 10 characters; setStartHighScore positions this text by its digit count.
		txtHighScoreStart = new ChangeableText(140, 80, fontHighScoreStartContent, "0123456789", 10);
		setStartHighScore(highScore);
		highscore.attachChild(txtHighScoreStart);
		startAnimSprite.attachChild(highscore);

		WIDTH = 240;
		HEIGH = WIDTH / 318 * 128;
		GameButton btnStart = new GameButton((SCENE_WIDTH - WIDTH) / 2, 730, WIDTH, HEIGH, 2, 3, textureFactory
				.getTexture(TextureName.BUTTONS)) {
			@Override
			protected void action() {
				playSound(SOUND_THUD);
				startPlay();
			}
		};
		Text start = new Text(28, 21, fontButtonStart, "START", HorizontalAlign.CENTER);
		btnStart.attachChild(start);
		startAnimSprite.attachChild(btnStart);
		welcomeScene.registerTouchArea(btnStart);

		GameButton btnQuit = new GameButton((SCENE_WIDTH - WIDTH) / 2, 850, WIDTH, HEIGH, 4, 5, textureFactory
				.getTexture(TextureName.BUTTONS)) {
			@Override
			protected void action() {
				playSound(SOUND_THUD);
				finish();
			}
		};
		Text quit = new Text(44, 21, fontButtonStart, "QUIT", HorizontalAlign.CENTER);
		btnQuit.attachChild(quit);
		startAnimSprite.attachChild(btnQuit);
		welcomeScene.registerTouchArea(btnQuit);

		// Small ranking button in the bottom-left corner, at 1/1.8 of the start button's size. Its
		// action hands loginFacebookInfo a runnable that opens RankingActivity.
		GameButton btnRank = new GameButton(0, 1064, WIDTH / 1.8f, HEIGH / 1.8f, 8, 8, textureFactory.getTexture(TextureName.BUTTONS)) {
			@Override
			protected void action() {
				playSound(SOUND_THUD);
				loginFacebookInfo(new Runnable() {
					@Override
					public void run() {
						Intent i = new Intent(MainActivity.this, RankingActivity.class);
						startActivity(i);
					}
				});
			}
		};
		Text rank = new Text(10, -25, fontRanking, "RANKING", HorizontalAlign.CENTER);
		btnRank.attachChild(rank);
		btnRank.setButtonAlpha(1, 0.5f);
		startAnimSprite.attachChild(btnRank);
		welcomeScene.registerTouchArea(btnRank);

		final float FB_SIZE = 60;

		// Share button. It hands loginFacebookInfo a runnable that captures the screen and opens
		// the share dialog through shareFacebook.
		GameButton btnFb = new GameButton(610, 1060, FB_SIZE, FB_SIZE, 0, 1, textureFactory.getTexture(TextureName.FB)) {
			@Override
			protected void action() {
				playSound(SOUND_THUD);
				loginFacebookInfo(new Runnable() {
					@Override
					public void run() {
						shareFacebook();
					}
				});
			}
		};
		startAnimSprite.attachChild(btnFb);
		welcomeScene.registerTouchArea(btnFb);

		// Preview row of the four tank types and four item types, drawn at 0.7 scale inside a
		// holder at (100, 370).
		AnimatedSprite spriteObjs = new AnimatedSprite(100, 370, textureFactory.getFaceTiledTexture(TextureName.NONE));

		// Each piece is placed at the previous piece's x plus half of both widths, and RAN = -10
		// makes neighbours overlap by 10 px. For example, sherman.x = t34.x + (w_t34 + w_sherman)
		// / 2 - 10.
		float RAN = -10f;
		float scale = 0.7f;
		TankBase t34 = new TankT34Green();
		t34.setScale(scale);
		t34.startAnimate();
		t34.setPosition(0, 0);

		TankBase sherman = new TankShermanRed();
		sherman.setScale(scale);
		sherman.startAnimate();
		sherman.setPosition(t34.getX() + (t34.getTankWidth() + sherman.getTankWidth()) / 2 + RAN, 0);

		TankBase tiger = new TankTigerRed();
		tiger.setScale(scale);
		tiger.startAnimate();
		tiger.setPosition(sherman.getX() + (sherman.getTankWidth() + tiger.getTankWidth()) / 2 + RAN, 0);

		TankBase tiny = new TankTinyGreen();
		tiny.setScale(scale);
		tiny.startAnimate();
		tiny.setPosition(tiger.getX() + (tiger.getTankWidth() + tiny.getTankWidth()) / 2 + RAN, 0);

		// Items are spaced by getSizeRound instead of tank width. The first item clears tiny by
		// half of tiny's width plus its own size value.
		Item i1 = new Item(Item.TYPE_BULLET, 1, 1);
		i1.setScale(scale);
		i1.setPosition(tiny.getX() + tiny.getTankWidth() / 2 + i1.getSizeRound() + RAN, 0);

		Item i2 = new Item(Item.TYPE_POINT, 1, 1);
		i2.setScale(scale);
		i2.setPosition(i1.getX() + i1.getSizeRound() + i2.getSizeRound() + RAN, 0);

		Item i3 = new Item(Item.TYPE_LIFE_LOST, 1, 1);
		i3.setScale(scale);
		i3.setPosition(i2.getX() + i2.getSizeRound() + i3.getSizeRound() + RAN, 0);

		Item i4 = new Item(Item.TYPE_SLOW_GUN, 1, 1);
		i4.setScale(scale);
		i4.setPosition(i3.getX() + i3.getSizeRound() + i4.getSizeRound() + RAN, 0);

		// The tiger is attached first, so the other pieces draw over it.
		spriteObjs.attachChild(tiger);
		spriteObjs.attachChild(t34);
		spriteObjs.attachChild(sherman);
		spriteObjs.attachChild(tiny);
		spriteObjs.attachChild(i1);
		spriteObjs.attachChild(i2);
		spriteObjs.attachChild(i3);
		spriteObjs.attachChild(i4);

		startAnimSprite.attachChild(spriteObjs);

		layerUserControl.attachChild(startSprite);
	}

	private void initResultSprite() {
		// Full-scene result overlay. gameOver moves it to the origin 3 s after the game ends, and
		// changeToPreparing parks it below the scene again.
		resultSprite = new AnimatedSprite(0, 0, SCENE_WIDTH, SCENE_HEIGH, textureFactory.getFaceTiledTexture(TextureName.NONE_TRANS));
		float PAUSE_W = 640;
		// The dialog is 640 wide at a 1024:1021 ratio, about 641.9 high, and centred at x = (674 -
		// 640) / 2 = 17.
		float PAUSE_H = 1024 * PAUSE_W / 1021;
		AnimatedSprite dialog = new AnimatedSprite((SCENE_WIDTH - PAUSE_W) / 2, (SCENE_HEIGH - PAUSE_H) / 2, PAUSE_W, PAUSE_H, textureFactory
				.getFaceTiledTexture(TextureName.RESULT_BACK));

		float WIDTH = 240;
		float HEIGH = WIDTH / 318 * 128;
		// OK goes back to the start menu through changeToPreparing, which also clears leftover
		// tanks and items.
		GameButton btnQuit = new GameButton((SCENE_WIDTH - WIDTH) / 2 - 15, 640 - 6, WIDTH, HEIGH, 6, 7, textureFactory
				.getTexture(TextureName.BUTTONS)) {
			@Override
			protected void action() {
				playSound(SOUND_THUD);
				changeToPreparing();
				openAdsRandom(null, 0.6f);
			}
		};
		Text quit = new Text(72, 17, fontOkResult, "OK", HorizontalAlign.CENTER);
		btnQuit.attachChild(quit);
		dialog.attachChild(btnQuit);
		welcomeScene.registerTouchArea(btnQuit);

		Text txtOver = new Text(33, -100, fontTitleResult, "GAME OVER", HorizontalAlign.CENTER);
		dialog.attachChild(txtOver);

		Text txtSCORE = new Text(80, 54, fontScoreResultText, "SCORE:", HorizontalAlign.CENTER);
		dialog.attachChild(txtSCORE);

		txtScoreResult = new ChangeableText(290, 40, fontScoreResult, "1234567890", 10);
		dialog.attachChild(txtScoreResult);

		// gameOver shows and blinks this banner only when the score beats the stored best;
		// otherwise it hides it.
		txtYouHighS = new Text(150, 120, fontYouReachHighScore, "NEW HIGH SCORE");
		dialog.attachChild(txtYouHighS);
		resultSprite.attachChild(dialog);

		final float FB_SIZE = 80;

		GameButton btnFb = new GameButton(590, 1040, FB_SIZE, FB_SIZE, 0, 1, textureFactory.getTexture(TextureName.FB)) {
			@Override
			protected void action() {
				playSound(SOUND_THUD);
				loginFacebookInfo(new Runnable() {
					@Override
					public void run() {
						shareFacebook();
					}
				});
			}
		};
		resultSprite.attachChild(btnFb);
		welcomeScene.registerTouchArea(btnFb);

		// Kill-summary rows: a wrecked tank of each model at x = 200, with rows near y 440, 540,
		// 650 and 760. Each row's count sits at x = 100 * 3.8 = 380 and is filled from tankKilled
		// by gameOver.
		float begin = 200;
		float start = 440;
		float each = 100;

		TankBase tiny = new TankTinyGreen();
		tiny.changeToDead();
		tiny.setPosition(begin, start + each * 0);
		resultSprite.attachChild(tiny);

		TankBase t34 = new TankT34Green();
		t34.changeToDead();
		t34.setPosition(begin, start + each * 1);
		resultSprite.attachChild(t34);

		TankBase sherman = new TankShermanGreen();
		sherman.changeToDead();
		sherman.setPosition(begin, 650);
		resultSprite.attachChild(sherman);

		TankBase tiger = new TankTigerGreen();
		tiger.changeToDead();
		tiger.setScale(0.9f);
		tiger.setPosition(begin, 760);
		resultSprite.attachChild(tiger);

		txtScoreTiny = new ChangeableText(each * 3.8f, 420, fontScoreEach, "1234567890", 10);
		txtScoreTiny.setText("0");
		resultSprite.attachChild(txtScoreTiny);

		txtScoreT34 = new ChangeableText(each * 3.8f, 520, fontScoreEach, "1234567890", 10);
		txtScoreT34.setText("0");
		resultSprite.attachChild(txtScoreT34);

		txtScoreSherman = new ChangeableText(each * 3.8f, 630, fontScoreEach, "1234567890", 10);
		txtScoreSherman.setText("0");
		resultSprite.attachChild(txtScoreSherman);

		txtScoreTiger = new ChangeableText(each * 3.8f, 750, fontScoreEach, "1234567890", 10);
		txtScoreTiger.setText("0");
		resultSprite.attachChild(txtScoreTiger);

		layerUserControl.attachChild(resultSprite);
	}

	/**
	 * Moves the number left as it gains digits so it stays roughly centred in the high-score
	 * panel. A score of 7 sits at x = 125, 42 at 98, 999 at 69 and 1234 at 38; anything from 10000
	 * up sits at 11.
	 */
	public void setStartHighScore(int score) {
		txtHighScoreStart.setText(score + "");
		if (score < 10)
			txtHighScoreStart.setPosition(125, 80);
		else if (score < 100)
			txtHighScoreStart.setPosition(98, 80);
		else if (score < 1000)
			txtHighScoreStart.setPosition(69, 80);
		else if (score < 10000)
			txtHighScoreStart.setPosition(38, 80);
		else
			txtHighScoreStart.setPosition(11, 80);
	}

	private void onLoadObjects() {
		// The gun is centred horizontally 80 px above the bottom, at (337, 1044), with z-index
		// 500. Bullets use 499 and smoke uses 501. shoot measures the muzzle and the touch limit
		// from the gun's position.
		gun = new Gun(SCENE_WIDTH / 2, SCENE_HEIGH - 80, textureFactory);
		gun.setZIndex(500);
		layerGamePlay.attachChild(gun);

		// The HUD and gun stay hidden until startPlay. changeToPreparing skipped this on its first
		// run because gun was still null then.
		lifeSprite.setVisible(false);
		txtScore.setVisible(false);
		bulletPack.setVisible(false);
		btnReload.setVisible(false);
		txtBulletNum.setVisible(false);
		gun.setVisible(false);
	}

	@Override
	public void onLoadComplete() {

	}

	public void loadFonts() {
		// Each font is built once, gets its own texture atlas in loadFont, and is shared by every
		// text created in onLoadScene.
		fontBulletNum = loadFont(FontCreateFactory.FONT_8BIT, 40, Color.BLACK);
		fontReload = loadFont(FontCreateFactory.FONT_8BIT, 40, Color.WHITE);
		fontReloadLabel = loadFont(FontCreateFactory.FONT_8BIT, 80, Color.BLACK);
		fontScore = loadFont(FontCreateFactory.FONT_SCORE, 38, Color.BLACK);
		fontHighScore = loadFont(FontCreateFactory.FONT_SCORE, 38, Color.RED);

		fontTitlePause = loadFont(FontCreateFactory.FONT_8BIT, 70, Color.WHITE);
		fontButtonPause = loadFont(FontCreateFactory.FONT_8BIT, 44, Color.BLACK);
		fontTitleTankShooter = loadFont(FontCreateFactory.FONT_8BIT, 120, Color.GRAY);
		fontButtonStart = loadFont(FontCreateFactory.FONT_8BIT, 57, Color.BLACK);
		fontGuide = loadFont(FontCreateFactory.FONT_8BIT, 44, Color.BLACK);
		fontHighScoreStart = loadFont(FontCreateFactory.FONT_SCORE, 38, Color.GRAY);
		fontHighScoreStartContent = loadFont(FontCreateFactory.FONT_SCORE, 90, Color.YELLOW);
		fontRanking = loadFont(FontCreateFactory.FONT_SCORE, 26, Color.YELLOW);
		fontTitleResult = loadFont(FontCreateFactory.FONT_8BIT, 105, Color.RED);
		fontScoreResult = loadFont(FontCreateFactory.FONT_SCORE, 80, Color.WHITE);

		fontScoreResultText = loadFont(FontCreateFactory.FONT_SCORE, 50, Color.GRAY);
		fontYouReachHighScore = loadFont(FontCreateFactory.FONT_SCORE, 38, Color.YELLOW);
		fontOkResult = loadFont(FontCreateFactory.FONT_8BIT, 70, Color.BLACK);

		fontScoreEach = loadFont(FontCreateFactory.FONT_SCORE, 50, Color.LTGRAY);

	}

	private HashMap<String, Music> mapMusic;
	private HashMap<String, Sound> mapSound;
	public ScreenGrabber screenCapture;

	/**
	 * Loads the texture into the engine and records it in listTexture. Any key later read from
	 * listTexture, such as SMOKE, must have gone through here first.
	 */
	public void loadTexture(TextureName key) {
		TextureCommon texture = textureFactory.getTexture(key);
		listTexture.put(key, texture);
		mEngine.getTextureManager().loadTexture(texture.getFaceTexture());
	}

	/**
	 * Attaches a HUD control and registers it as a touch area; without the registration its action
	 * never receives presses.
	 */
	private void addControlAndTouchArea(AnimatedSprite e) {
		layerUserControl.attachChild(e);
		welcomeScene.registerTouchArea(e);
	}

	/**
	 * Returns a font that is already loaded into the engine's texture and font managers and ready
	 * for Text.
	 */
	public Font loadFont(String fontName, float size, int fontColor) {
		// Kich thuoc atlas theo size
		int height = Utilities.getSizeAtlas(size);
		// Tao bang Atlas
		final BitmapTextureAtlas fontTextureAtlas = new BitmapTextureAtlas(height, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Tao Font
		final Font font = FontFactory.createFromAsset(fontTextureAtlas, this, fontName, size, true, fontColor);
		// Load
		mEngine.getTextureManager().loadTexture(fontTextureAtlas);
		mEngine.getFontManager().loadFont(font);
		// Reload de dam bao load vao bo nho
		font.reload();
		return font;
	}

	/**
	 * Every texture passed to loadTexture, keyed by its name.
	 */
	HashMap<TextureName, TextureCommon> listTexture = new HashMap<TextureFactory.TextureName, TextureCommon>();

	/**
	 * Adds to the running score and refreshes the HUD. onTankDestroyed adds 1 point, and point and
	 * slow-gun items add 5.
	 */
	public void addScore(int add) {
		score += add;
		txtScore.setText("SCORE: " + score);
	}

	public void setScore(int score) {
		this.score = score;
		txtScore.setText("SCORE: " + score);
	}

	/**
	 * Lives are clamped to 0..3, so startPlay's decreaseLife(-10) simply refills to 3. The gauge
	 * tile follows the count, and reaching 0 calls gameOver. Every subtracting caller checks for
	 * PLAYING, and gameOver leaves that state, so the end fires once per game.
	 */
	private void decreaseLife(int num) {
		life -= num;
		if (life < 0)
			life = 0;
		else if (life > 3)
			life = 3;
		lifeSprite.setCurrentTileIndex(life);
		if (life == 0)
			gameOver();
	}

	/**
	 * A negative desc adds bullets, and the count is clamped to 0..bulletTotal, so a huge negative
	 * value refills the magazine. Icons show bulletNum * 10 / bulletTotal tenths: 7 of 10 shows 7,
	 * and 4 of 15 shows 40 / 15 = 2. bulletTotal starts at 10 and only grows by 5, so the division
	 * never sees zero.
	 */
	private void decreaseBullet(int desc) {
		bulletNum -= desc;

		if (bulletNum < 0)
			bulletNum = 0;
		else if (bulletNum > bulletTotal)
			bulletNum = bulletTotal;

		int percent = bulletNum * 10 / bulletTotal;
		for (int i = 0; i < 10; i++) {
			bullets[i].setVisible(i >= 10 - percent);
		}

		txtBulletNum.setText(bulletNum + "/" + bulletTotal);
	}

	/**
	 * Refills in steps, starting from the icons currently shown. It queues one 0.3 s delay per
	 * missing icon, and each step clicks and shows one more icon. From 5 of 10 that is 5 steps, or
	 * 1.5 s; from empty it is 10 steps, or 3.0 s. The last step readies the gun, refills bulletNum
	 * to bulletTotal and stops the label.
	 */
	private void reload() {
		gun.reload();
		int percent = bulletNum * 10 / bulletTotal;
		// The step callbacks advance this count. The gun is not readied until it reaches 10.
		reloadPercent = percent;
		ArrayList<DelayModifier> dms = new ArrayList<DelayModifier>();

		labelReload.setVisible(true);
		for (int i = percent; i < bullets.length; i++) {
			DelayModifier dm = new DelayModifier(TIME_TO_EACH_RELOAD_SECOND, new IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					playSound(SOUND_RELOAD);
					reloadPercent++;
					for (int i = 0; i < bullets.length; i++) {
						bullets[i].setVisible(i >= 10 - reloadPercent);
					}
					if (reloadPercent == bullets.length) {
						gun.ready();
						decreaseBullet(-100000000);
						labelReload.clearEntityModifiers();
						labelReload.setVisible(false);
					}
				}
			});
			dms.add(dm);
		}

		SequenceEntityModifier sem = new SequenceEntityModifier(dms.toArray(new DelayModifier[dms.size()]));
		sem.setRemoveWhenFinished(true);

		// Clearing layerGamePlay's modifiers replaces any earlier reload sequence. It also drops
		// pending tank-call delays that registerTankCall put on the same layer.
		layerGamePlay.clearEntityModifiers();
		layerGamePlay.registerEntityModifier(sem);

		// The label is hidden for 0.6 s, then shown for 0.6 s, repeating until the last step
		// clears it.
		nhapnhay(labelReload, 0.6f, 0.6f);
	}

	/**
	 * Music pauses and the overlay moves on screen. setIgnoreUpdate stops scene updates, so tanks,
	 * bullets and every modifier timer halt until resume().
	 */
	private void pause() {
		pauseMusic();
		gameState = GAME_STATE_PAUSING;
		pauseSprite.setPosition(0, 0);
		pauseSprite.setVisible(true);
		welcomeScene.setIgnoreUpdate(true);
	}

	/**
	 * Undoes pause() and parks the overlay below the scene again.
	 */
	private void resume() {
		resumeMusic();
		gameState = GAME_STATE_PLAYING;
		pauseSprite.setPosition(0, SCENE_HEIGH + 10);
		pauseSprite.setVisible(false);
		welcomeScene.setIgnoreUpdate(false);
	}

	/**
	 * Shares a capture of the current screen as a user-generated photo through the Facebook share
	 * dialog.
	 */
	private void shareFacebook() {
		takeScreenShot(new TakeScreenShotListener() {
			@Override
			public void onTakeScreenShot(Bitmap pBitmap) {
				SharePhoto photo = new SharePhoto.Builder().setBitmap(pBitmap).setUserGenerated(true).build();
				SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
				ShareDialog.show(MainActivity.this, content);
			}
		});
	}

	/**
	 * Captures the full surface. The grabber must be in the scene to capture, so it is attached
	 * now and detached on the update thread in both callbacks. On failure the listener is not
	 * called.
	 */
	public void takeScreenShot(TakeScreenShotListener mTakeScreenShotListener) {
		int viewWidth = mEngine.getCamera().getSurfaceWidth();
		int viewHeight = mEngine.getCamera().getSurfaceHeight();

		welcomeScene.attachChild(screenCapture);

		screenCapture.grab(0, 0, viewWidth, viewHeight, new IScreenGrabberCallback() {
			@Override
			public void onScreenGrabbed(Bitmap pBitmap) {
				mTakeScreenShotListener.onTakeScreenShot(pBitmap);
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						screenCapture.detachSelf();
					}
				});
			}

			@Override
			public void onScreenGrabFailed(Exception pException) {
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						screenCapture.detachSelf();
					}
				});
			}
		});
	}

	/**
	 * Receives the captured bitmap from takeScreenShot.
	 */
	public interface TakeScreenShotListener {
		void onTakeScreenShot(Bitmap pBitmap);
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		// Fires only on a finger-down while playing, with ammo left and the gun READY, and only
		// above the gun (smaller y). Firing the last bullet starts a reload automatically.
		// Returning false leaves the event unconsumed.
		if (gameState == GAME_STATE_PLAYING) {
			if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				if (bulletNum > 0 && gun.getState() == Gun.State.READY) {
					if (touchEvent.getY() < gun.getY()) {
						decreaseBullet(1);
						shoot(touchEvent.getX(), touchEvent.getY());
						if (bulletNum == 0)
							reload();
					}
				}
			}
		}
		return false;
	}

	/**
	 * Swaps the menu for the HUD and resets the game. Capacity goes back to 10 and is refilled
	 * through decreaseBullet's clamp, lives go to 3 through decreaseLife's clamp, the score is 0
	 * and kill counts are emptied. objectCreator is created before startThreadCallArmy because the
	 * spawn loop calls it.
	 */
	public void startPlay() {
		startSprite.setPosition(0, SCENE_HEIGH + 10);
		startSprite.setVisible(false);
		lifeSprite.setVisible(true);
		txtScore.setVisible(true);
		bulletPack.setVisible(true);
		btnReload.setVisible(true);
		txtBulletNum.setVisible(true);
		gun.setVisible(true);
		// Clears any slow-gun effect left over from the last game.
		hasDecSpeed = false;
		gun.ready();
		bulletTotal = 10;
		decreaseBullet(-100000);
		decreaseLife(-10);
		setScore(0);
		tankKilled.clear();
		enemiesTanks.clear();
		gameState = GAME_STATE_PLAYING;
		objectCreator = new TankCreator(this);
		startThreadCallArmy();
		startMusic(MUSIC);
	}

	private void testTankUI() {
		TankBase t1 = new TankTigerRed();
		t1.setPosition(200, 300);
		t1.startAnimate();
		layerGamePlay.attachChild(t1);

		TankBase t11 = new TankTigerGreen();
		t11.setPosition(300, 300);
		t11.startAnimate();
		layerGamePlay.attachChild(t11);

		TankBase t12 = new TankTigerGold();
		t12.setPosition(200, 160);
		t12.startAnimate();
		layerGamePlay.attachChild(t12);

		TankBase t13 = new TankT34Red();
		t13.setPosition(400, 300);
		t13.startAnimate();
		layerGamePlay.attachChild(t13);

		TankBase t14 = new TankT34Green();
		t14.setPosition(200, 430);
		t14.startAnimate();
		layerGamePlay.attachChild(t14);

		TankBase t15 = new TankT34Gold();
		t15.setPosition(300, 430);
		t15.startAnimate();
		layerGamePlay.attachChild(t15);

		TankBase t16 = new TankShermanRed();
		t16.setPosition(400, 430);
		t16.startAnimate();
		layerGamePlay.attachChild(t16);

		TankBase t17 = new TankTinyRed();
		t17.setPosition(200, 530);
		t17.startAnimate();
		layerGamePlay.attachChild(t17);

		TankBase t18 = new TankTinyGreen();
		t18.setPosition(300, 530);
		t18.startAnimate();
		layerGamePlay.attachChild(t18);

		TankBase t19 = new TankTinyGold();
		t19.setPosition(400, 530);
		t19.startAnimate();
		layerGamePlay.attachChild(t19);

		TankBase t110 = new TankVerhicle();
		t110.setPosition(200, 600);
		t110.startAnimate();
		layerGamePlay.attachChild(t110);
	}

	/**
	 * Returns to the start menu. On the first call, from onLoadGameButtons, gun is null: the HUD
	 * is hidden later by onLoadObjects, and the menu waits 1 s before sliding instead of 0.1 s.
	 */
	public void changeToPreparing() {
		gameState = GAME_STATE_PREPARING;
		if (gun != null) {
			lifeSprite.setVisible(false);
			txtScore.setVisible(false);
			bulletPack.setVisible(false);
			btnReload.setVisible(false);
			txtBulletNum.setVisible(false);
			gun.setVisible(false);
			labelReload.clearEntityModifiers();
			labelReload.setVisible(false);
		}
		// The menu content is reset to the bottom and its old modifiers cleared, so every call
		// animates the full 1.5 s path from y = 1124 up to 0.
		startSprite.setPosition(0, 0);
		startAnimSprite.clearEntityModifiers();
		startAnimSprite.setPosition(0, SCENE_HEIGH);
		startSprite.setVisible(true);

		// Slide the start menu up from the bottom of the screen
		PathModifier pm = new PathModifier(1.5f, new PathModifier.Path(2).to(0, SCENE_HEIGH).to(0, 0));
		DelayModifier dm = new DelayModifier(gun == null ? 1 : 0.1f);
		SequenceEntityModifier sem = new SequenceEntityModifier(dm, pm);
		sem.setRemoveWhenFinished(true);
		startAnimSprite.registerEntityModifier(sem);

		resultSprite.setPosition(0, SCENE_HEIGH + 10);
		resultSprite.setVisible(false);

		// Leftover tanks and items are detached on the update thread so the scene graph changes
		// between update passes.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				while (!enemiesTanks.isEmpty()) {
					enemiesTanks.remove(0).detachSelf();
				}
				while (!items.isEmpty()) {
					items.remove(0).detachSelf();
				}
			}
		});
	}

	/**
	 * The gun explodes, tank calls stop and the TankCreator is destroyed. The state then leaves
	 * PLAYING, so later tank arrivals and hazard items cost no lives. Clearing layerGamePlay's
	 * modifiers drops pending tank calls and any running reload sequence.
	 */
	private void gameOver() {
		stopMusic();
		breakGun();
		stopThreadCallArmy();
		objectCreator.destroy();
		objectCreator = null;
		gameState = GAME_STATE_ENDING;
		layerGamePlay.clearEntityModifiers();

		txtScoreResult.setText(score + "");

		txtYouHighS.clearEntityModifiers();

		// Models that were never killed have no entry in tankKilled and show as 0.
		txtScoreTiny.setText(tankKilled.containsKey(TankModel.MINI) ? tankKilled.get(TankModel.MINI) + "" : "0");
		txtScoreT34.setText(tankKilled.containsKey(TankModel.T_34) ? tankKilled.get(TankModel.T_34) + "" : "0");
		txtScoreSherman.setText(tankKilled.containsKey(TankModel.SHERMAN) ? tankKilled.get(TankModel.SHERMAN) + "" : "0");
		txtScoreTiger.setText(tankKilled.containsKey(TankModel.TIGER) ? tankKilled.get(TankModel.TIGER) + "" : "0");

		// Only a strictly higher score replaces the best. It is saved with commit(), copied into
		// highObject and shown on the start panel, and the banner starts blinking.
		if (score > highScore) {
			//NEW HIGH SCORE
			changedSharedStatus(false);
			highScore = score;
			highObject.high_score = highScore;
			sharedPref.edit().putInt("SP_HIGHSCORE", highScore).commit();
			nhapnhay(txtYouHighS, 0.5f, 0.5f);
			setStartHighScore(highScore);
		} else {
			txtYouHighS.setVisible(false);
		}

		// The HighScore record is sent whenever Facebook info exists, even when the best did not
		// change.
		if (userData.hasFacebookInfo())
			sharePoint(highObject);

		// The result dialog appears 3 s later, after breakGun's 2 s of explosions. The delay rides
		// on resultSprite, so clearing layerGamePlay does not cancel it.
		DelayModifier dm = new DelayModifier(3, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				resultSprite.setPosition(0, 0);
				resultSprite.setVisible(true);
			}
		});
		dm.setRemoveWhenFinished(true);
		resultSprite.registerEntityModifier(dm);
	}

	Gun gun;

	/**
	 * Plays the gun's destruction as 20 steps 0.1 s apart, 2 s in all. Each step is a blast at a
	 * random offset of -90..90 px across and -70..30 px vertically from the gun. The sequence is
	 * on the gun itself, so clearing a layer's modifiers leaves it running.
	 */
	public void breakGun() {
		ArrayList<DelayModifier> dms = new ArrayList<DelayModifier>();
		for (int i = 0; i < 20; i++) {
			DelayModifier dm = new DelayModifier(0.1f, new IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					int xD = MathUtils.random(-90, 90);
					int yD = MathUtils.random(-70, 30);
					createExplode(501, gun.getX() + xD, gun.getY() + yD, 70, 30, TextureName.EXPLODE1);
					playSound(SOUND_BOMB);
				}
			});
			dms.add(dm);
		}
		gun.registerEntityModifier(new SequenceEntityModifier(dms.toArray(new DelayModifier[dms.size()])));
	}

	/**
	 * Spawn loop: a one-second delay that repeats, each time asking objectCreator whether to call
	 * tanks. It lives on layerUserControl so stopThreadCallArmy can end it by clearing that layer.
	 * objectCreator must stay set until then; gameOver stops the loop before nulling it.
	 */
	private void startThreadCallArmy() {
		DelayModifier dm = new DelayModifier(1, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				objectCreator.checkCallTank();
			}
		});

		LoopEntityModifier lem = new LoopEntityModifier(dm);
		lem.setRemoveWhenFinished(true);
		layerUserControl.registerEntityModifier(lem);
	}

	/**
	 * Puts a tank in play: tracked in enemiesTanks for hit tests, wired to this activity's tank
	 * callbacks, attached to the gameplay layer and set moving.
	 */
	public void addTank(TankBase tank) {
		enemiesTanks.add(tank);
		tank.setTankListener(this);
		layerGamePlay.attachChild(tank);
		tank.startMove();
	}

	/**
	 * Same steps for an item; onItemActive and onItemFinish take it back out of items.
	 */
	public void addItem(Item item) {
		items.add(item);
		item.setmItemListener(this);
		layerGamePlay.attachChild(item);
		item.startMove();
	}

	/**
	 * Adds the tank after duration seconds. The delay sits on layerGamePlay, so reload() and
	 * gameOver also cancel any call still pending.
	 */
	public void registerTankCall(float duration, final TankBase tank) {
		DelayModifier dm = new DelayModifier(duration, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				addTank(tank);
			}
		});
		dm.setRemoveWhenFinished(true);
		layerGamePlay.registerEntityModifier(dm);
	}

	private void stopThreadCallArmy() {
		layerUserControl.clearEntityModifiers();
	}

	private void checkCallArmy() {
		TankTigerRed tank = new TankTigerRed();
		enemiesTanks.add(tank);
		tank.setTankListener(this);
		float p1toX = getRandomX();
		float p1toY = getStartPoint() + (getEndPoint() - getStartPoint()) / 2;
		tank.addPathInfo(getRandomX(), getStartPoint(), p1toX, p1toY);
		tank.addPathInfo(p1toX, p1toY, getRandomX(), getEndPoint());
		layerGamePlay.attachChild(tank);
		tank.startMove();
	}

	public float getRandomX() {
		// Uniform x in [30, 644): getStartX() plus a random fraction of the 614 px band.
		return getStartX() + (getEndX() - getStartX()) * (float) (Math.random());
	}

	public int getRandomPathNum(int maximum) {
		// Random index from 0 to maximum - 1 when maximum is positive.
		return (int) (Math.random() * maximum);
	}

	// Blinks the entity: hidden for timeOff, then shown for timeOn, repeated
	private void nhapnhay(final IEntity entity, float timeOn, float timeOff) {
		// Each cycle waits timeOff and hides the entity, then waits timeOn and shows it. The
		// entity's other modifiers are cleared first, and the loop runs until clearEntityModifiers
		// is called on it again.
		DelayModifier dm2 = new DelayModifier(timeOn, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				entity.setVisible(true);
			}
		});

		DelayModifier dm1 = new DelayModifier(timeOff, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				entity.setVisible(false);
			}
		});

		SequenceEntityModifier sem2 = new SequenceEntityModifier(dm1, dm2);
		LoopEntityModifier lem = new LoopEntityModifier(sem2);
		lem.setRemoveWhenFinished(true);
		entity.clearEntityModifiers();
		entity.registerEntityModifier(lem);
	}

	private void shoot(final float touchX, final float touchY) {
		// Turns the gun toward the touch and fires a bullet from the barrel tip to the touch
		// point.
		final double angleRad = gun.shot(touchX, touchY);

		// angleRad is treated as measured from straight up. With R = tan(angle), lengthY = t /
		// sqrt(R² + 1) and lengthX = R * lengthY place a point t px along the barrel. At angle 0
		// the point is t px directly above the gun; at 45° both offsets are t / √2. lengthY is
		// never negative, so the point is always above the gun.
		double R = Math.tan(angleRad);
		double t = gun.getGunLengh() + 12;
		double lengthY = Math.sqrt((t * t) / (R * R + 1));
		double lengthX = R * lengthY;
		final float startX = (float) (gun.getX() + lengthX);
		final float startY = (float) (gun.getY() - lengthY);

		// Muzzle smoke sits 12 px past the barrel length; the bullet itself starts 2 px past it.
		createSmoke(501, startX, startY, 30, 30, 1);

		final Bullet b = new Bullet(textureFactory);
		// While a slow-gun item is active, each new bullet gets decreaseSpeed(0.3f).
		if (hasDecSpeed) {
			b.decreaseSpeed(0.3f);
		}
		b.setZIndex(499);
		R = Math.tan(angleRad);
		t = gun.getGunLengh() + 2;
		lengthY = Math.sqrt((t * t) / (R * R + 1));
		lengthX = R * lengthY;
		float startX2 = (float) (gun.getX() + lengthX);
		float startY2 = (float) (gun.getY() - lengthY);
		b.setRoad(startX2, startY2, touchX, touchY);
		layerGamePlay.attachChild(b);
		// When the flight ends, detaching, hit testing and the blast run on the update thread. The
		// blast is three times the bullet's area of effect.
		b.startFly(new Runnable() {
			@Override
			public void run() {
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						b.detachSelf();
						shotToObject(b);
						createExplode(501, b.getX(), b.getY(), 3 * b.getAreaEffect(), 30, TextureName.EXPLODE1);
						playSound(SOUND_BOMB);
					}
				});
			}
		});
		playSound(SOUND_WIZZING);
	}

	private void shotToObject(Bullet bullet) {
		// Hit tests work on copies because a hit can fire onTankDestroyed, which removes the tank
		// from enemiesTanks. Tanks are tried in list order until effectToTank returns false; every
		// item is always tried.
		ArrayList<TankBase> listTank = new ArrayList<TankBase>(enemiesTanks);
		int size = listTank.size();
		for (int i = 0; i < size; i++) {
			if (!bullet.effectToTank(listTank.get(i)))
				break;
		}

		ArrayList<Item> listItem = new ArrayList<Item>(items);
		size = listItem.size();
		for (int i = 0; i < size; i++) {
			bullet.effectToItem(listItem.get(i));
		}
	}

	private void resort() {
		try {
			layerGamePlay.sortChildren();
		} catch (Exception e) {
		}
	}

	@Override
	public void onTankMoveEnd(TankBase tank) {
		// A tank that reached the end explodes where it is, and it costs a life only while
		// playing.
		enemiesTanks.remove(tank);
		createExplode(501, tank.getX(), tank.getY(), tank.getSizeRound() * 3, 30, TextureName.EXPLODE1);
		playSound(SOUND_BOMB);
		if (gameState == GAME_STATE_PLAYING) {
			decreaseLife(1);
		}
	}

	@Override
	public void onTankDestroyed(TankBase tank) {
		// Kills are counted per model for the result screen and each is worth 1 point, only while
		// playing.
		enemiesTanks.remove(tank);
		if (gameState == GAME_STATE_PLAYING) {
			Integer killedNum = tankKilled.containsKey(tank.getModel()) ? tankKilled.get(tank.getModel()) : 0;
			killedNum += 1;
			tankKilled.put(tank.getModel(), killedNum);
			playSound(SOUND_BOMB);
			addScore(1);
		}
	}

	@Override
	public void onItemActive(final Item item) {
		// Each handled type takes the item out of items and cancels its own movement. It then
		// flies the item for 0.5 s toward a HUD element while shrinking it, applies the effect on
		// arrival and detaches the item on the update thread.
		switch (item.getType()) {
		case Item.TYPE_BULLET:
			playSound(SOUND_ENERGY);
			items.remove(item);
			item.clearEntityModifiers();
			PathModifier pm = new PathModifier(0.5f, new PathModifier.Path(2).to(item.getX(), item.getY()).to(
					txtBulletNum.getX() + 100, txtBulletNum.getY() + 50), new IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					// Ammo raises capacity by 5 and adds 5 rounds, clamped to the new capacity:
					// 3/10 becomes 8/15.
					bulletTotal += 5;
					decreaseBullet(-5);
					runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							item.detachSelf();
						}
					});
				}
			});

			ScaleModifier sm = new ScaleModifier(0.5f, 1, 0.5f);
			ParallelEntityModifier pem = new ParallelEntityModifier(pm, sm);
			item.registerEntityModifier(pem);
			break;
		case Item.TYPE_LIFE_LOST:
			playSound(SOUND_BOMB);
			items.remove(item);
			item.clearEntityModifiers();
			pm = new PathModifier(0.5f, new PathModifier.Path(2).to(item.getX(), item.getY()).to(lifeSprite.getX() + 100, lifeSprite.getY() + 50),
					new IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							// The life is only taken if the game is still running when the item
							// lands.
							if (gameState == GAME_STATE_PLAYING)
								decreaseLife(1);
							runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									item.detachSelf();
								}
							});
						}
					});

			sm = new ScaleModifier(0.5f, 1, 0.5f);
			pem = new ParallelEntityModifier(pm, sm);
			item.registerEntityModifier(pem);
			break;
		case Item.TYPE_SLOW_GUN:
			Log.d("HAHA", "HIHI CHI " + hasDecSpeed);
			// Only one slow-gun effect runs at a time. While hasDecSpeed is set, another such item
			// is left as it is and stays in items.
			if (!hasDecSpeed) {
				playSound(SOUND_BOMB);
				hasDecSpeed = true;
				Log.d("HAHA", "HIHI CHI " + hasDecSpeed);
				items.remove(item);
				item.clearEntityModifiers();
				pm = new PathModifier(0.5f, new PathModifier.Path(2).to(item.getX(), item.getY()).to(gun.getX(), gun.getY()),
						new IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							}

							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								addScore(5);
								// The item stays attached beside the gun for 10 s; then the
								// slow-down ends and the item is detached. startPlay also clears
								// the flag for a new game.
								DelayModifier dm = new DelayModifier(10, new IEntityModifierListener() {
									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
									}

									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
										hasDecSpeed = false;
										runOnUpdateThread(new Runnable() {
											@Override
											public void run() {
												item.detachSelf();
											}
										});
									}
								});
								item.registerEntityModifier(dm);
							}
						});

				sm = new ScaleModifier(0.5f, 1, 0.7f);
				pem = new ParallelEntityModifier(pm, sm);
				item.registerEntityModifier(pem);
			}
			break;
		case Item.TYPE_POINT:
			playSound(SOUND_ENERGY);
			items.remove(item);
			item.clearEntityModifiers();
			pm = new PathModifier(0.5f, new PathModifier.Path(2).to(item.getX(), item.getY()).to(txtScore.getX() + 100, txtScore.getY() + 50),
					new IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							// Point items are worth 5.
							addScore(5);
							runOnUpdateThread(new Runnable() {
								@Override
								public void run() {
									item.detachSelf();
								}
							});
						}
					});

			sm = new ScaleModifier(0.5f, 1, 0.5f);
			pem = new ParallelEntityModifier(pm, sm);
			item.registerEntityModifier(pem);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemFinish(Item item) {
		// Called for an item that ends without being activated; here it only leaves the list.
		items.remove(item);
	}

	public void createExplode(int zIndex, final float pX, final float pY, final float size, final long durationMillis, TextureName txture) {
		// Plays a 21-frame explosion once, centred on (pX, pY), with each frame lasting
		// durationMillis ms, so 30 ms gives 630 ms. When it ends it is replaced by a smoke puff
		// three quarters its size that fades over 5 s.
		final int[] frames = new int[21];
		Log.d("Call", "CALL GROUP TANK: " + size + " x ");
		final long[] durations = new long[21];
		for (int i = 0; i < 21; i++) {
			frames[i] = i;
			durations[i] = durationMillis;
		}
		final AnimatedSprite as = new AnimatedSprite(pX - size / 2, pY - size / 2, size, size, textureFactory.getFaceTiledTexture(txture));
		layerGamePlay.attachChild(as);

		as.animate(durations, frames, 0, new IAnimationListener() {
			@Override
			public void onAnimationEnd(final AnimatedSprite animatedSprite) {
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						createSmoke(501, pX, pY, size * 3 / 4, size * 3 / 4, 5);
						as.detachSelf();
					}
				});
			}
		});
	}

	public void createSmoke(int zIndex, float pX, float pY, float width, float height, float timesec) {
		// Smoke puff centred on (pX, pY) that fades out while doubling in size over timesec
		// seconds, then detaches itself.
		SmokeSprite smoke = new SmokeSprite(pX, pY, width, height, timesec);
		smoke.setZIndex(zIndex);
		layerGamePlay.attachChild(smoke);
		smoke.startSmoke();
	}

	/**
	 * Uses the SMOKE region from listTexture, so that texture must already have gone through
	 * loadTexture.
	 */
	public class SmokeSprite extends AnimatedSprite implements TimeConstants {

		Scene scene;
		float width, height;
		boolean isRemoved;
		float alpha;
		float scale;
		float timesec;

		public SmokeSprite(float pX, float pY, float width, float height, float timesec) {
			// The caller gives a centre point, and the constructor shifts by half the size so the
			// sprite is centred on it.
			super(pX - width / 2, pY - height / 2, width, height, listTexture.get(TextureName.SMOKE).getFaceTiledTextureRegion());
			this.width = width;
			this.height = height;
			this.isRemoved = false;
			alpha = 1;
			scale = 1;
			this.timesec = timesec;
		}

		public void startSmoke() {
			// Alpha 1→0 and scale 1→2 run in parallel for timesec seconds. Removal waits for the
			// fade to end and goes through the update thread.
			AlphaModifier modifier = new AlphaModifier(timesec, 1, 0, new IEntityModifierListener() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							detachSelf();
						}
					});
				}
			});

			ScaleModifier scaleModifier = new ScaleModifier(timesec, 1, 2);
			registerEntityModifier(new ParallelEntityModifier(modifier, scaleModifier));
		}

		@Override
		public void onManagedUpdate(final float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
		}
	}

	// Static Value
	private static int GAME_STATE_PREPARING = 0;
	/**
	 * Values of gameState. Only PLAYING lets touches shoot and lets tanks and hazard items cost
	 * lives; PAUSING is the state that back and resume() leave.
	 */
	private static int GAME_STATE_PLAYING = 1;
	private static int GAME_STATE_PAUSING = 2;
	private static int GAME_STATE_ENDING = 3;

	/**
	 * onLoadResources loads exactly this list, so every texture the scene uses must appear here.
	 */
	public TextureFactory.TextureName[] createListTexture() {
		return new TextureName[] { TextureName.BACKGROUND, TextureName.NONE, TextureName.SMOKE, TextureName.GUN,
				TextureName.BULLET, TextureName.EXPLODE1, TextureName.BULLET_PACK, TextureName.BUTTONS, TextureName.LIFE, TextureName.PAUSE_THEME,
				TextureName.NONE_TRANS, TextureName.HIGHSCORE_THEME, TextureName.FB, TextureName.RESULT_BACK, TextureName.TANK_TIGER,
				TextureName.TANK_T34, TextureName.TANK_SHERMAN, TextureName.TANK_TINY, TextureName.TANK_VERHICLE, TextureName.ITEMS };
	}

	public String[] createListMusicName() {
		return new String[] { MUSIC };
	}

	public String[] createListSoundName() {
		// These names become the keys of mapSound, so every name passed to playSound must appear
		// here.
		return new String[] { SOUND_BOMB, SOUND_WIZZING, SOUND_THUD, SOUND_RELOAD, SOUND_ENERGY };
	}

	public void playSound(String name) {
		// Stopping first makes a repeated trigger restart the sound from the beginning.
		Sound s = mapSound.get(name);
		s.stop();
		s.play();
	}

	public void startMusic(String name) {
		// Stops any track that is playing, then plays the named one and remembers it for
		// pauseMusic, resumeMusic and stopMusic.
		ArrayList<Music> listMusic = new ArrayList<Music>(mapMusic.values());
		for (Music music : listMusic) {
			if (music.isPlaying())
				music.stop();
		}
		currentMusic = mapMusic.get(name);
		currentMusic.play();
	}

	public void stopMusic() {
		if (currentMusic != null)
			currentMusic.stop();
	}

	public void pauseMusic() {
		if (currentMusic != null)
			currentMusic.pause();
	}

	public void resumeMusic() {
		if (currentMusic != null)
			currentMusic.resume();
	}

	private WelcomeScene welcomeScene;
	private TextureFactory textureFactory;
	private Music currentMusic;
	private Engine mEngine;
	// Level game
	private int gameState = GAME_STATE_PREPARING;
	/**
	 * Best score, read from preferences in onCreate and raised in gameOver.
	 */
	int highScore;
	int score;
	/**
	 * Magazine capacity and rounds left. bulletTotal grows by 5 per ammo item and startPlay resets
	 * it to 10.
	 */
	int bulletTotal = 10;
	int bulletNum = 10;
	/**
	 * Lives from 0 to 3, as clamped by decreaseLife.
	 */
	int life;
	int breakGunCount = 0;

	/**
	 * Icons shown so far during a reload; 10 means the reload is complete.
	 */
	private int reloadPercent;
	/**
	 * True while a slow-gun item is in effect; shoot slows each new bullet then.
	 */
	boolean hasDecSpeed = false;

	/**
	 * Kills per tank model in the current game, cleared by startPlay and read by gameOver.
	 */
	HashMap<TankModel, Integer> tankKilled = new HashMap<TankModel, Integer>();

	/**
	 * Tanks and items currently in play, used for bullet hit tests. changeToPreparing empties
	 * both.
	 */
	Vector<TankBase> enemiesTanks = new Vector<TankBase>();
	Vector<Item> items = new Vector<Item>();

	/**
	 * Created by startPlay, then destroyed and nulled by gameOver. The spawn loop calls it every
	 * second in between.
	 */
	TankCreator objectCreator;
	AnimatedSprite layerUserControl;
	AnimatedSprite layerGamePlay;
	/**
	 * Record passed to sharePoint; its high_score follows highScore.
	 */
	HighScore highObject;
	Font fontBulletNum;
	Text labelReload;
	Font fontReload;
	Font fontReloadLabel;
	Font fontScore;
	Font fontHighScore;
	Font fontTitlePause;
	Font fontTitleResult;
	Font fontYouReachHighScore;
	Font fontScoreResult;
	Font fontScoreResultText;
	Font fontButtonPause;
	Font fontTitleTankShooter;
	Font fontButtonStart;
	Font fontGuide;
	Font fontHighScoreStart;
	Font fontHighScoreStartContent;
	Font fontRanking;
	Font fontOkResult;
	Font fontScoreEach;
}

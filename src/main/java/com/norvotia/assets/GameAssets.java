/*
 * Holds every texture, font, sound and music handle the game draws or plays, as public static
 * fields filled once by load after an AssetManager has finished loading the listed files. load
 * reads the packed atlas first and builds each sprite and frame set from named regions, partly
 * through private helpers that read the static atlas field. It then fetches fonts and audio and
 * applies the stored volume preferences. The play and volume methods read the shared soundEnabled
 * and volume fields, so they only work once load has set the music fields.
 */
package com.norvotia.assets;

import com.norvotia.assets.utils.FrameAnimation;
import com.norvotia.assets.utils.Prefs;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class GameAssets {
	public static AtlasSprite lifeFull;
	public static AtlasSprite chooseTrack;
	public static AtlasSprite pauseSound;
	public static AtlasSprite pauseSlash;

	public static AtlasSprite[] shootFrames;

	public static AtlasSprite[] collisionFrames;
	public static AtlasSprite[] sideCollisionFrames;
	public static AtlasSprite leftSide;
	public static FrameAnimation<AtlasSprite> buttonPressAnim;
	public static FrameAnimation<AtlasSprite> explosion3Anim;
	public static AtlasSprite[] missileFrames;
	public static AtlasSprite bar;
	public static AtlasSprite rightSide;
	public static AtlasSprite borderTruck;
	public static AtlasSprite button;
	public static AtlasSprite lights;
	public static AtlasSprite buy;
	public static AtlasSprite damage;
	public static AtlasSprite lock;
	public static AtlasSprite stroke;
	public static AtlasSprite planeIcon;
	public static AtlasSprite plane;
	public static TextureAtlas atlas;
	public static BitmapFont speedFont;
	public static BitmapFont captureitMediumFont;
	public static BitmapFont captureitSmallFont;
	public static AtlasSprite coverPage;
	public static Sprite[] truckSprites;
	public static AtlasSprite strip;
	public static AtlasSprite stripMidpart;
	public static AtlasSprite check;
	public static AtlasSprite checkBox;
	public static AtlasSprite blackOppac;
	public static AtlasSprite fbDefaultImage;

	public static Music gameplayMusic;
	public static Music menuMusic;
	public static Sound buttonSound;
	public static Sound accidentSound;
	public static Music boostMusic;
	public static Sound carHitSound;
	public static Sound coinCollectSound;
	public static Sound laserWeaponSound;
	public static Sound lifeCollectSound;
	public static Sound lightWeaponSound;
	public static Sound weaponCollectSound;
	public static Sound weaponSound;
	public static Sound blastSound;

	public static FrameAnimation<AtlasSprite> backlightAnim;

	public static AtlasSprite truckCoins;

	/**
	 * Gameplay music plays at this fraction of the music level while menu music gets the full
	 * level; with a level of 1, gameplay runs at 0.7 and menu at 1.0.
	 */
	private static float musicVolumeScale = 0.7f;
	public static AtlasSprite torque;
	public static AtlasSprite truckPrice;
	public static AtlasSprite weight;
	public static AtlasSprite barBottom;
	public static AtlasSprite barTop;
	public static AtlasSprite btn1;
	public static AtlasSprite btn1Press;
	public static AtlasSprite backlight;
	public static AtlasSprite backlightBlank;
	public static FrameAnimation<AtlasSprite> collisionAnim;
	public static FrameAnimation<AtlasSprite> sideCollisionAnim;
	public static AtlasSprite restartBtn;
	public static AtlasSprite resumeBtn;
	public static AtlasSprite rateAppBtn;
	public static AtlasSprite backBtn;
	public static AtlasSprite menuBtn;
	public static AtlasSprite nextBtn;
	public static AtlasSprite playBtn;
	public static AtlasSprite storeBtn;
	public static AtlasSprite settingsBtn;
	public static AtlasSprite helpBtn;
	public static BitmapFont impactFont;
	public static BitmapFont cartoonistFont;
	public static BitmapFont captureitLargeFont;
	public static BitmapFont deadBike2Font;
	public static BitmapFont deadBikeFont;
	public static AtlasSprite storeBackground;

	public static AtlasSprite seperteFb;
	public static AtlasSprite lineFbscreen;

	/**
	 * Both volumes and the enable flag are read from Prefs when the class initialises, before load
	 * runs, so they reflect the values saved from the last session.
	 */
	public static float soundVolume = Prefs.getFloat(Prefs.sfxLevelKey, 1f);		// set to zero to remove all sound effects
	public static float musicVolume = Prefs.getFloat(Prefs.volumeKey, 1f);		// set to zero to remove music
	/**
	 * When false, playSound and playMusic do nothing, whatever the volumes are.
	 */
	public static boolean soundEnabled = Prefs.getBoolean(Prefs.soundOnKey, true);

	public static AtlasSprite fbPlaceholder;
	public static AtlasSprite fbIcon;

	public static AtlasSprite friends;
	public static AtlasSprite friendsRollover ;
	public static AtlasSprite global ;
	public static AtlasSprite globalRollover ;
	public static AtlasSprite invite ;
	public static AtlasSprite inviteRollover ;
	public static AtlasSprite myBest ;
	public static AtlasSprite myBestRollover ;
	public static AtlasSprite silverStrip;
	public static AtlasSprite strokeFb;
	public static AtlasSprite internetConnection;
	public static AtlasSprite rateUs;
	public static AtlasSprite gift;

	public static TextureRegion bragInactive;
	public static AtlasSprite login;
	public static TextureRegion bragRegion;
	public static TextureRegion challengeRegion;
	public static AtlasSprite yesBtn;
	public static AtlasSprite noBtn;
	public static AtlasSprite okBtn;
	public static AtlasSprite plus20;
	public static AtlasSprite[] truckFrames;

	public static AtlasSprite[] trackImages;
	public static AtlasSprite[] trackSmallImages;
	public static AtlasSprite trackBase;
	public static AtlasSprite trackLock;
	public static AtlasSprite sideStrip;
	public static AtlasSprite midPartStrip;
	public static AtlasSprite trackSelectionBlank;
	public static AtlasSprite[] trackImagesFlipped;
	public static AtlasSprite[] obstacleFrames;
	public static AtlasSprite[] coinFrames;
	public static FrameAnimation<AtlasSprite> coinAnim;
	public static AtlasSprite powerUp;
	public static AtlasSprite[] explosionCollectibleFrames;
	public static AtlasSprite help1;
	public static AtlasSprite help2;
	public static AtlasSprite help3;
	public static AtlasSprite[] scenerySprites;
	public static AtlasSprite[] houseSprites;
	/**
	 * Fixed at 21 slots here, so the loop in load fetches regions "s" indexed 1 through 21.
	 */
	public static AtlasSprite[] stripFrames = new AtlasSprite[21];
	public static FrameAnimation<AtlasSprite> stripAnim;

	/**
	 * Four frame sets, one per "nos" region name; each inner array is created in load.
	 */
	public static AtlasSprite[][] nosFrames = new AtlasSprite[4][];
	/**
	 * Ten slots that load fills from only four distinct animation objects, so several indices
	 * refer to the same instance.
	 */
	public static FrameAnimation<AtlasSprite>[] nosAnims = new FrameAnimation[10];

	/**
	 * Inner arrays are sized in loadEffects to 16, 24, 8 and 8 frames.
	 */
	public static AtlasSprite[][] explosionFrames = new AtlasSprite[4][];
	public static FrameAnimation<AtlasSprite>[] explosionAnims = new FrameAnimation[3];

	public static AtlasSprite speedoRgb;
	public static AtlasSprite speedoMask;
	public static AtlasSprite needle;

	/**
	 * The AssetManager must already hold every path read here, and the atlas is fetched first
	 * because loadObstacles, loadCoins, loadEffects and loadHudSprites read the static atlas
	 * field. A region name missing from the pack makes findRegion return null, which breaks that
	 * sprite's construction.
	 */
	public static void load(AssetManager assetManager) {
		atlas = assetManager.get("data/packed/pack", TextureAtlas.class);
		storeBackground = new AtlasSprite(atlas.findRegion("storeBG"));
		// Truck regions are looked up with indices starting at 0, unlike most frame sets below,
		// which start at 1.
		truckFrames = new AtlasSprite[10];
		for (int i = 0; i < truckFrames.length; i++) {
			truckFrames[i] = new AtlasSprite(atlas.findRegion("truck", i));
		}
		// Two slots larger than truckFrames, and the loop fills only the middle ones. With 10
		// frames the array has 12 slots, truckSprites[1] gets truckFrames[0] and truckSprites[10]
		// gets truckFrames[9], while slots 0 and 11 stay null.
		truckSprites = new Sprite[truckFrames.length + 2];
		for (int i = 1; i < truckSprites.length-1; i++) {
			truckSprites[i] = new Sprite(truckFrames[i-1]);
			// Each copied sprite is given a fixed 60 by 85 size; the original truckFrames keep
			// their region size.
			truckSprites[i].setSize(60, 85);
		}
		
		String[] nosNames = {"nos1", "nos2", "nos3", "nos4"};
		for (int i = 0; i < nosNames.length; i++) {
			nosFrames[i] = new AtlasSprite[2];
			for (int j = 0; j < nosFrames[i].length; j++) {
				// Region indices run from j + 1, so each set holds frames 1 and 2 of names such as
				// "nos3".
				nosFrames[i][j] = new AtlasSprite(atlas.findRegion(nosNames[i], j + 1));
			}	
		}
		
		FrameAnimation<AtlasSprite>[] nosSets = new FrameAnimation[4];
		for (int i = 0; i < nosSets.length; i++) {
			nosSets[i] = new FrameAnimation<AtlasSprite>(0.015f, nosFrames[i]);
		}
		// Maps the ten slots onto the four sets. Slots 0, 1, 4, 5 and 6 use set 0, slots 2 and 3
		// use set 1, slots 7 and 9 use set 2, and slot 8 uses set 3.
		nosAnims[0] = nosSets[0];
		nosAnims[1] = nosSets[0];
		nosAnims[2] = nosSets[1];
		nosAnims[3] = nosSets[1];
		nosAnims[4] = nosSets[0];
		nosAnims[5] = nosSets[0];
		nosAnims[6] = nosSets[0];
		nosAnims[7] = nosSets[2];
		nosAnims[8] = nosSets[3];
		nosAnims[9] = nosSets[2];
		
		// Nine frames, "collision" 1 through 9; the side collision set below has ten frames with a
		// different first argument to its animation.
		collisionFrames = new AtlasSprite[9];
		for (int i = 0; i < collisionFrames.length; i++) {
			collisionFrames[i] = new AtlasSprite(atlas.findRegion("collision", i+1));
		}
		collisionAnim = new FrameAnimation<AtlasSprite>(0.05f, collisionFrames);
		sideCollisionFrames = new AtlasSprite[10];
		for (int i = 0; i < sideCollisionFrames.length; i++) {
			sideCollisionFrames[i] = new AtlasSprite(atlas.findRegion("sideCollision", i+1));
		}
		sideCollisionAnim = new FrameAnimation<AtlasSprite>(0.02f, sideCollisionFrames);

		leftSide = new AtlasSprite(atlas.findRegion("leftSide"));
		rightSide = new AtlasSprite(atlas.findRegion("rightSide"));
		bar = new AtlasSprite(atlas.findRegion("bar"));
		borderTruck = new AtlasSprite(atlas.findRegion("borderTruck"));
		button = new AtlasSprite(atlas.findRegion("button"));
		lights = new AtlasSprite(atlas.findRegion("lights"));
		buy = new AtlasSprite(atlas.findRegion("buy"));
		damage = new AtlasSprite(atlas.findRegion("damage"));
		lock = new AtlasSprite(atlas.findRegion("lock"));
		stroke = new AtlasSprite(atlas.findRegion("stroke"));
		torque = new AtlasSprite(atlas.findRegion("torque"));
		weight = new AtlasSprite(atlas.findRegion("weight"));
		truckPrice = new AtlasSprite(atlas.findRegion("truckPrice"));

		backlight = new AtlasSprite(atlas.findRegion("backlight"));
		backlightBlank = new AtlasSprite(atlas.findRegion("backlightBlank"));
		// Two frames, so the animation alternates between the lit sprite and the blank one.
		backlightAnim = new FrameAnimation<AtlasSprite>(0.2f, new AtlasSprite[] {backlight, backlightBlank});
		
		truckCoins = new AtlasSprite(atlas.findRegion("truckCoins"));

		// Order matters: index i picks the same track in trackImages, trackImagesFlipped and
		// trackSmallImages, whose regions use the name plus "Small".
		String[] tLevelNames = {"desertTrack", "greenTrack", "hardsurfaceTrack", "sea", "snowTrack", "townTrack"};
		trackImages = new AtlasSprite[tLevelNames.length];
		trackImagesFlipped = new AtlasSprite[tLevelNames.length];
		trackSmallImages = new AtlasSprite[tLevelNames.length];
		for (int i = 0; i < tLevelNames.length; i++) {
			trackImages[i] = new AtlasSprite(atlas.findRegion(tLevelNames[i]));
			// A second sprite is built for the same region and mirrored horizontally, so the entry
			// in trackImages keeps its original orientation.
			trackImagesFlipped[i] = new AtlasSprite(atlas.findRegion(tLevelNames[i]));
			trackImagesFlipped[i].flip(true, false);
			trackSmallImages[i] = new AtlasSprite(atlas.findRegion(tLevelNames[i] + "Small"));
		}
		blackOppac = new AtlasSprite(atlas.findRegion("blackOppac"));

		trackBase = new AtlasSprite(atlas.findRegion("trackBase"));
		trackLock = new AtlasSprite(atlas.findRegion("trackLock"));
		sideStrip = new AtlasSprite(atlas.findRegion("sideStrip"));
		midPartStrip = new AtlasSprite(atlas.findRegion("midPartStrip"));
		for (int i = 0; i < stripFrames.length; i++) {
			stripFrames[i] = new AtlasSprite(atlas.findRegion("s", i + 1));
		}
		stripAnim = new FrameAnimation<AtlasSprite>(0.1f, stripFrames);
		
		String[] sNames = {"boatWhite", "redBoat", "coconutTreee", "umbrella", "mount"};
		scenerySprites = new AtlasSprite[sNames.length];
		for (int i = 0; i < sNames.length; i++) {
			scenerySprites[i] = new AtlasSprite(atlas.findRegion(sNames[i]));
		}
		
		// The loop bound below is the length of sNames; both name arrays hold five entries, so
		// every house slot is filled.
		String[] shNames = {"greyhouse", "hairyhouse", "orangehouse", "pinkhouse", "umbrellaCity"};
		houseSprites = new AtlasSprite[shNames.length];
		for (int i = 0; i < sNames.length; i++) {
			houseSprites[i] = new AtlasSprite(atlas.findRegion(shNames[i]));
		}

		// The three captureit fonts differ only by the size in their file names: 54, 40 and 34.
		captureitLargeFont = assetManager.get("data/fonts/captureitS54.fnt", BitmapFont.class);
		captureitMediumFont = assetManager.get("data/fonts/captureitS40.fnt", BitmapFont.class);
		captureitSmallFont = assetManager.get("data/fonts/captureitS34.fnt", BitmapFont.class);
		impactFont = assetManager.get("data/fonts/Impact31.fnt", BitmapFont.class);
		cartoonistFont = assetManager.get("data/fonts/cartoonist24.fnt", BitmapFont.class);
		deadBike2Font = assetManager.get("data/fonts/deadBike2.fnt", BitmapFont.class);
		deadBikeFont = assetManager.get("data/fonts/deadBike.fnt", BitmapFont.class);
		speedFont = assetManager.get("data/fonts/speed22.fnt", BitmapFont.class);

		// These helpers need the atlas field already set above.
		loadObstacles();
		loadCoins();
		loadEffects();
		loadHudSprites();

		// Gameplay, menu and boost tracks are Music and set to loop, while the one-shot effects
		// are Sound objects played through playSound.
		gameplayMusic = assetManager.get("data/sounds/gameplay.ogg", Music.class);
		gameplayMusic.setLooping(true);
		menuMusic = assetManager.get("data/sounds/menu.ogg", Music.class);
		menuMusic.setLooping(true);
		buttonSound = assetManager.get("data/sounds/button.ogg", Sound.class);
		accidentSound = assetManager.get("data/sounds/accident.ogg", Sound.class);
		boostMusic = assetManager.get("data/sounds/BOOST.ogg", Music.class);
		boostMusic.setLooping(true);
		carHitSound = assetManager.get("data/sounds/carHit.ogg", Sound.class);
		coinCollectSound = assetManager.get("data/sounds/coinCollectAndShop.ogg", Sound.class);
		laserWeaponSound = assetManager.get("data/sounds/laserWeapon.ogg", Sound.class);
		lifeCollectSound = assetManager.get("data/sounds/lifeCollect.ogg", Sound.class);
		lightWeaponSound = assetManager.get("data/sounds/lightWeapon.ogg", Sound.class);
		weaponCollectSound = assetManager.get("data/sounds/weaponCollect.ogg", Sound.class);
		weaponSound = assetManager.get("data/sounds/weaponSound.ogg", Sound.class);
		blastSound = assetManager.get("data/sounds/blast.ogg", Sound.class);

		// fbPlaceholder and fbDefaultImage below are separate sprites built from the same
		// "facebookDefaultImage" region.
		fbPlaceholder = new AtlasSprite(atlas.findRegion("facebookDefaultImage"));
		fbIcon = new AtlasSprite(atlas.findRegion("fbIcon"));

		friends = new AtlasSprite(atlas.findRegion("friends"));
		friendsRollover = new AtlasSprite(atlas.findRegion("friendsRollover"));
		global = new AtlasSprite(atlas.findRegion("global"));
		globalRollover = new AtlasSprite(atlas.findRegion("globalRollover"));
		invite = new AtlasSprite(atlas.findRegion("invite"));
		inviteRollover = new AtlasSprite(atlas.findRegion("inviteRollover"));
		myBest = new AtlasSprite(atlas.findRegion("myBest"));
		myBestRollover = new AtlasSprite(atlas.findRegion("myBestRollover"));
		silverStrip = new AtlasSprite(atlas.findRegion("silverStrip"));
		strokeFb = new AtlasSprite(atlas.findRegion("strokeFb"));
		fbDefaultImage = new AtlasSprite(atlas.findRegion("facebookDefaultImage"));

		// These three are kept as bare regions rather than sprites.
		bragInactive = atlas.findRegion("braginactive");
		login = new AtlasSprite(atlas.findRegion("login"));

		bragRegion = atlas.findRegion("brag");
		challengeRegion = atlas.findRegion("challenge");
		seperteFb = new AtlasSprite(atlas.findRegion("seperteFb"));
		lineFbscreen = new AtlasSprite(atlas.findRegion("lineFbscreen"));

		// Must come after the music fields are set, because both setters call setVolume on them.
		// Running them earlier would dereference null fields.
		setSoundVolume(soundVolume);
		setMusicVolume(musicVolume);
	}

	private static void loadHudSprites() {
		planeIcon = new AtlasSprite(atlas.findRegion("planeIcon"));
		plane = new AtlasSprite(atlas.findRegion("plane"));

		barBottom = new AtlasSprite(atlas.findRegion("barBottom"));
		barTop = new AtlasSprite(atlas.findRegion("barTop"));
		btn1 = new AtlasSprite(atlas.findRegion("btn1"));
		btn1Press = new AtlasSprite(atlas.findRegion("btn1Press"));
		// Two frames, pressed first and then normal.
		buttonPressAnim = new FrameAnimation<AtlasSprite>(0.5f, new AtlasSprite[] {btn1Press, btn1});

		speedoRgb = new AtlasSprite(atlas.findRegion("speedoMeterRgb"));
		speedoMask = new AtlasSprite(atlas.findRegion("speedoMeterMask"));
		needle = new AtlasSprite(atlas.findRegion("needle"));

		lifeFull = new AtlasSprite(atlas.findRegion("lifeFull"));
		chooseTrack = new AtlasSprite(atlas.findRegion("chooseTrack"));
		pauseSound = new AtlasSprite(atlas.findRegion("pauseSound"));
		pauseSlash = new AtlasSprite(atlas.findRegion("pauseSlash"));
		restartBtn = new AtlasSprite(atlas.findRegion("restartBtn"));
		resumeBtn = new AtlasSprite(atlas.findRegion("resumeBtn"));
		rateAppBtn = new AtlasSprite(atlas.findRegion("rateAppBtn"));
		nextBtn = new AtlasSprite(atlas.findRegion("nextBtn"));
		backBtn = new AtlasSprite(atlas.findRegion("backBtn"));
		menuBtn = new AtlasSprite(atlas.findRegion("menuBtn"));
		playBtn = new AtlasSprite(atlas.findRegion("playBtn"));
		settingsBtn = new AtlasSprite(atlas.findRegion("settingsBtn"));
		helpBtn = new AtlasSprite(atlas.findRegion("helpBtn"));
		storeBtn = new AtlasSprite(atlas.findRegion("storeBtn"));

		help1 = new AtlasSprite(atlas.findRegion("help1"));
		help2 = new AtlasSprite(atlas.findRegion("help2"));
		help3 = new AtlasSprite(atlas.findRegion("help3"));

		// Four frames, "shoot" 1 through 4.
		shootFrames = new AtlasSprite[4];
		for (int i = 0; i < shootFrames.length; i++) {
			shootFrames[i] = new AtlasSprite(atlas.findRegion("shoot", i + 1));
		}

		coverPage = new AtlasSprite(atlas.findRegion("coverPage"));
		strip = new AtlasSprite(atlas.findRegion("strip"));
		stripMidpart = new AtlasSprite(atlas.findRegion("stripMidpart"));
		checkBox = new AtlasSprite(atlas.findRegion("checkBox"));
		check = new AtlasSprite(atlas.findRegion("check"));
		trackSelectionBlank = new AtlasSprite(atlas.findRegion("trackSelectionBlank"));
		internetConnection = new AtlasSprite(atlas.findRegion("internetConnection"));
		rateUs = new AtlasSprite(atlas.findRegion("rateUs"));
		gift = new AtlasSprite(atlas.findRegion("gift"));

		yesBtn = new AtlasSprite(atlas.findRegion("yesBtn"));
		noBtn = new AtlasSprite(atlas.findRegion("noBtn"));
		okBtn = new AtlasSprite(atlas.findRegion("okBtn"));
	}

	private static void loadEffects() {
		powerUp = new AtlasSprite(atlas.findRegion("powerUp"));
		// Four frames, "explosionCollectible" 1 through 4.
		explosionCollectibleFrames = new AtlasSprite[4];
		for (int i = 0; i < 4; i++) {
			explosionCollectibleFrames[i] = new AtlasSprite(atlas.findRegion("explosionCollectible", i + 1));
		}

		explosionFrames[0] = new AtlasSprite[16];
		explosionFrames[1] = new AtlasSprite[24];
		explosionFrames[2] = new AtlasSprite[8];
		explosionFrames[3] = new AtlasSprite[8];
		for (int i = 0; i < explosionFrames.length; i++) {
			for (int j = 0; j < explosionFrames[i].length; j++) {
				// Set i reads regions named "explosion" plus i + 1, so explosionFrames[0] uses
				// "explosion1" and explosionFrames[3] uses "explosion4", each indexed from 1.
				explosionFrames[i][j] = new AtlasSprite(atlas.findRegion("explosion" + (i + 1), j + 1));
			}
		}
		
		// Only the first three frame sets go into explosionAnims; the third set is built with
		// 0.06f, twice the 0.03f of the first two.
		explosionAnims[0] = new FrameAnimation<AtlasSprite>(0.03f, explosionFrames[0]);
		explosionAnims[1] = new FrameAnimation<AtlasSprite>(0.03f, explosionFrames[1]);
		explosionAnims[2] = new FrameAnimation<AtlasSprite>(0.06f, explosionFrames[2]);
		
		missileFrames = new AtlasSprite[3];
		for (int i = 0; i < missileFrames.length; i++) {
			missileFrames[i] = new AtlasSprite(atlas.findRegion("missile", i + 1));
		}
		// Uses the fourth frame set, whose regions are named "explosion4", and stores it outside
		// explosionAnims.
		explosion3Anim = new FrameAnimation<AtlasSprite>(0.05f, explosionFrames[3]);
	}

	private static void loadCoins() {
		// Coin regions are indexed from 0, so frames "coin" 0 through 7 fill the eight slots.
		coinFrames = new AtlasSprite[8];
		for (int i = 0; i < coinFrames.length; i++) {
			coinFrames[i] = new AtlasSprite(atlas.findRegion("coin", i));
		}
		coinAnim = new FrameAnimation<AtlasSprite>(0.1f, coinFrames);
		
		plus20 = new AtlasSprite(atlas.findRegion("plus20"));
		// Shrinks the sprite to 1/40 of its region size on each axis; an 80 by 40 region becomes 2
		// by 1.
		plus20.setSize(plus20.getWidth() / 40f, plus20.getHeight() / 40f);
	}

	private static void loadObstacles() {
		// Twelve frames read with indices 0 through 11 of the "Obstacle" region name.
		obstacleFrames = new AtlasSprite[12];
		for (int i = 0; i < obstacleFrames.length; i++) {
			obstacleFrames[i] = new AtlasSprite(atlas.findRegion("Obstacle",i));
		}
	}

	/**
	 * Volume is applied per play from the current soundVolume, so a later setSoundVolume affects
	 * only sounds started after it; a volume of zero still starts the sound, silently.
	 */
	public static void playSound(Sound sound) {
		if (soundEnabled) {
			sound.play(soundVolume);
		}
	}

	/**
	 * No volume is set here; each track keeps whatever setMusicVolume or setSoundVolume last gave
	 * it.
	 */
	public static void playMusic(Music music) {
		if (soundEnabled) {
			music.play();
		}
	}

	/**
	 * Not gated by soundEnabled, so music can still be stopped after sound has been turned off.
	 */
	public static void stopMusic(Music music) {
		music.stop();
	}

	/**
	 * Stores the level for later playSound calls and also applies it to boostMusic. The boost
	 * track therefore follows the sound effect level rather than the music level.
	 */
	public static void setSoundVolume(float soundVolume) {
		GameAssets.soundVolume = soundVolume;
		boostMusic.setVolume(soundVolume);
	}

	/**
	 * Only gameplayMusic and menuMusic change here; with a volume of 0.5, gameplay gets 0.35 and
	 * menu gets 0.5.
	 */
	public static void setMusicVolume(float volume) {
		gameplayMusic.setVolume(musicVolumeScale*volume);
		menuMusic.setVolume(volume);
	}
}

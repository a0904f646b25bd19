/*
 * Builds a scene2d stage on a 480 by 800 viewport. Its root table fills the stage and holds one
 * vertically scrolling pane around contentTable, the table that rows are added to. The constructor
 * cuts five column strips from the same strokeFb texture and loads two skins. reset() empties the
 * content whenever the stage moves to the CLEAN tab.
 */
package com.game.screens;

import com.norvotia.assets.GameAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.concurrent.ConcurrentHashMap;

public final class HighscoresStage extends Stage {
	private static enum HighscoreTab {
		FRIENDS_HIGHSCORES,
		GLOBAL_HIGHSCORES,
		CLEAN;
	}

	/**
	 * Starts as null, so the first reset() call clears contentTable; after that a call clears it
	 * only if tab was set to another value in between.
	 */
	private HighscoreTab tab;
	private TextureRegion rankRegion;
	private TextureRegion nameRegion;
	private TextureRegion scoreRegion;
	private TextureRegion dateRegion;
	private TextureRegion avatarRegion;
	private int score;
	private int columnWidthB;
	private int columnWidthA;
	private int rowHeightB;
	private int rowHeightA;
	private ConcurrentHashMap<String, TextureRegion> regionCache;
	private ScoreScreen scoreScreen;
	private Skin uiSkin;
	private Skin highscoresSkin;
	private Table contentTable;

	public HighscoresStage(int score, ScoreScreen scoreScreen) {

		super(480.0F,800.0F,true);
		this.rankRegion = new TextureRegion(GameAssets.strokeFb);
		// Each strip keeps the texture's starting point and is narrowed to a column width in
		// pixels: 60 here, then 100, 75, 100 and 40.
		this.rankRegion.setRegionWidth(60);
		this.nameRegion = new TextureRegion(GameAssets.strokeFb);
		this.nameRegion.setRegionWidth(100);
		this.scoreRegion = new TextureRegion(GameAssets.strokeFb);
		this.scoreRegion.setRegionWidth(75);
		this.dateRegion = new TextureRegion(GameAssets.strokeFb);
		this.dateRegion.setRegionWidth(100);
		this.avatarRegion = new TextureRegion(GameAssets.strokeFb);
		this.avatarRegion.setRegionWidth(40);
		this.score = score;
		this.columnWidthB = 250;
		this.columnWidthA = 250;
		this.rowHeightB = 40;
		this.rowHeightA = 40;
		this.regionCache = new ConcurrentHashMap<String, TextureRegion>();
		this.scoreScreen = scoreScreen;
		this.uiSkin = new Skin(Gdx.files.internal("data/fb/uiskin.json"));
		this.highscoresSkin = new Skin(Gdx.files.internal("data/fb/highscores.json"));
		
		Table layoutTable = new Table();
		addActor(layoutTable);
		layoutTable.setFillParent(true);
		layoutTable.setWidth(380);
		layoutTable.setHeight(480);
		// row() returns the cell defaults for the new row, so the scroll pane added below gets a
		// minimum and preferred size of 250 by 40.
		layoutTable.row().colspan(1).minWidth(this.columnWidthA).prefWidth(this.columnWidthB)
				.minHeight(this.rowHeightA).prefHeight(this.rowHeightB);
		

		this.contentTable = new Table(this.uiSkin);
		ScrollPane scrollPane = new ScrollPane(
				this.contentTable);
		scrollPane.setWidth(800);
		scrollPane.setHeight(480);
		// Horizontal scrolling is off and vertical scrolling is on, and overscroll is off both
		// ways, so the list stops hard at its ends.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setOverscroll(false, false);
		this.contentTable.pad(10).defaults().expandX().space(4);
		this.contentTable.row();
		layoutTable.add(scrollPane);

	}

	public final void reset() {
		HighscoreTab newTab = HighscoreTab.CLEAN;
		if (this.tab != newTab) {
			this.tab = newTab;
			this.contentTable.clear();
		}
	}

}

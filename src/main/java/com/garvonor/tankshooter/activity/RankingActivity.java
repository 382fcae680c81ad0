/*
 * Fetches the ranking on a background thread through PhucBaseGameActivity.runAsync, then fills the
 * list on the main thread. workToDo sets the ranking field only when the request and the Gson
 * parse both succeed. onComplete reads that same field, so any IOException reaches it as null.
 */
package com.garvonor.tankshooter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.garvonor.tankshooter.R;
import com.garvonor.tankshooter.engine.IAsyncCallback;
import com.garvonor.tankshooter.model.HighScore;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ranking from the ranking server, best first: a row per player with name and high score.
 */
public class RankingActivity extends Activity {
	private static final String TAG = "RankingActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);
		PhucBaseGameActivity.runAsync(new IAsyncCallback() {
			private HighScore[] ranking;

			@Override
			public void workToDo() {
				try {
					// A null body makes callRankingServer send a GET to the "scores" path, and the
					// JSON array maps onto HighScore objects in the order the server sent them.
					ranking = new Gson().fromJson(PhucBaseGameActivity.callRankingServer(RankingActivity.this, "scores", null), HighScore[].class);
				} catch (IOException e) {
					Log.w(TAG, "Ranking not fetched", e);
				}
			}

			@Override
			public void onComplete() {
				// Null means the fetch threw, so the message view is shown and the list gets no
				// adapter.
				if (ranking == null) {
					findViewById(R.id.ranking_message).setVisibility(View.VISIBLE);
					return;
				}
				List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (HighScore highScore : ranking) {
					Map<String, String> row = new HashMap<String, String>();
					row.put("name", highScore.user_name);
					row.put("score", String.valueOf(highScore.high_score));
					rows.add(row);
				}
				ListView list = findViewById(R.id.ranking_list);
				// simple_list_item_2 has two text views, and the keys "name" and "score" map in
				// order onto text1 and text2.
				list.setAdapter(new SimpleAdapter(RankingActivity.this, rows, android.R.layout.simple_list_item_2, new String[] { "name", "score" },
						new int[] { android.R.id.text1, android.R.id.text2 }));
			}
		});
	}
}

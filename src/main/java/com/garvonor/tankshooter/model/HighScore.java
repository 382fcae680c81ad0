/*
 * A record with public fields for one player's best score, display name, id and avatar location.
 */
package com.garvonor.tankshooter.model;

public class HighScore {
	public String user_id;
	public String user_name;
	public int high_score;
	public String avatar_uri;
}

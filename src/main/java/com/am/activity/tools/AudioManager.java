package com.am.activity.tools;

import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the sound resources of the application, one player for each resource path.
 */
public class AudioManager {

    /** content type of the sound resources */
    private static final String TYPE = "audio/x-wav";

    private static AudioManager instance;

    /** playing players by resource path */
    private final Hashtable players = new Hashtable();

    /**
     * @return the audio manager
     */
    public static AudioManager getInstance() {
        // Created on the first call and kept for the life of the application.
        if (null == instance) {
            instance = new AudioManager();
        }
        return instance;
    }

    /**
     * Plays the resource at path in a loop.
     *
     * @param path resource path
     */
    public void loopSample(String path) {
        try {
            // A missing resource or an unsupported format throws here, before anything is stored.
            Player player = Manager.createPlayer(getClass().getResourceAsStream(path), TYPE);
            // Stored before start so that stopPlayer can find the player by the same path.
            players.put(path, player);
            // -1 loops without end until the player is closed.
            player.setLoopCount(-1);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the resource at path.
     *
     * @param path resource path
     */
    public void stopPlayer(String path) {
        // remove both finds the player and forgets it, so a second stop of the same path does
        // nothing.
        Player player = (Player) players.remove(path);
        if (null != player) {
            // Closing frees the player; a later loopSample of this path creates a new one.
            player.close();
        }
    }
}

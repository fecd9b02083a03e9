/*
 * Inflates activity_main, gives the game view its status line and binds each of six buttons to one
 * game-view action; the presses only forward, keeping no state of their own.
 */
package com.bravoto.escape;

import android.app.Activity;
import android.os.Bundle;

import com.example.blocks.GameView;

/**
 * The launcher activity: a row of buttons, the status line and the game view.
 */
public class MainActivity extends Activity {

    GameView game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        game = findViewById(R.id.main);
        // Until this runs, the game view's show only redraws, as it skips a null status view.
        game.setStatusView(findViewById(R.id.textView1));
        findViewById(R.id.back_btn).setOnClickListener(v -> game.back());
        findViewById(R.id.help_btn).setOnClickListener(v -> game.help());
        findViewById(R.id.king_btn).setOnClickListener(v -> game.king());
        findViewById(R.id.two_btn).setOnClickListener(v -> game.two());
        findViewById(R.id.instr_btn).setOnClickListener(v -> game.instr());
        findViewById(R.id.next_btn).setOnClickListener(v -> game.next());
    }
}

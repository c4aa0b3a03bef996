/*
 * Sets the music-control switch from MusicControlHelper and lists the helper's players by name so
 * the user can pick one. The players list and the names list are built in the same order, so a
 * list position indexes both. Picking a player saves its package name at once. The switch goes
 * through switchMusic, which waits for the band's answer.
 */
package com.vallelia.veryfitpro.module.device;

import android.widget.ListView;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.customview.CustomToggleButton;
import com.vallelia.veryfitpro.data.database.bean.MusicPlayData;
import com.vallelia.veryfitpro.module.device.adapter.AutoDetectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Music control: the switch lets the band control a music player on the phone, and the list picks
 * which installed player it controls.
 */
public class MusicControlActivity extends BaseActivity {

    private MusicControlHelper helper;
    private CustomToggleButton toggle;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_music_control;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.dev_music_control);
        toggle = (CustomToggleButton) findViewById(R.id.toggle_music);
        helper = new MusicControlHelper(this, toggle);
        // The switch starts from the state MusicControlHelper holds, before the listener is
        // attached.
        toggle.setSwitchState(MusicControlHelper.getMusicOnoff());
        toggle.setOnSwitchListener(this::switchMusic);

        List<MusicPlayData> players = helper.getMusicPlayLists();
        List<String> names = new ArrayList<>();
        for (MusicPlayData player : players) {
            names.add(player.playName);
        }
        AutoDetectAdapter adapter = new AutoDetectAdapter(this, names, R.layout.auto_detect_item);
        // The saved player is passed to the adapter by its name through equalStr. With none saved,
        // the list shows no choice.
        MusicPlayData selected = MusicControlHelper.getSelectedMusic();
        if (selected != null) {
            adapter.equalStr = selected.playName;
            adapter.setChecked(true);
        }
        ListView listView = (ListView) findViewById(R.id.list_music_player);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The choice is saved at once, whatever the switch state and whether or not the band
            // is connected.
            ProSpDeviceManager.setMusicPlayPackageName(players.get(position).getPackageName());
            adapter.equalStr = names.get(position);
            adapter.setChecked(true);
            // Refreshes the list so the new choice is drawn.
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Sends the switch to the band; once it is taken, the phone enters or leaves music mode. A
     * refused switch flips back.
     */
    private void switchMusic(boolean on) {
        // Without a connection nothing is sent. The choice only goes to helper.setNoticeMusicPlay,
        // and the toggle keeps its new position.
        if (!isDeviceConnected()) {
            showToast(R.string.disConnected);
            helper.setNoticeMusicPlay(on);
            return;
        }
        helper.setMusicOnoff(on, new IDeviceSetView() {
            @Override
            public void success(Object result) {
                // Music mode on the phone is entered or left only after the band has accepted the
                // switch.
                if (on) {
                    helper.startMusic();
                } else {
                    helper.exitMusic();
                }
                showToast(R.string.set_success);
            }

            @Override
            public void error(Exception e) {
                // Puts the toggle back to the state it had before the tap.
                toggle.setSwitchState(!on);
                showToast(R.string.set_fail);
            }
        });
    }
}

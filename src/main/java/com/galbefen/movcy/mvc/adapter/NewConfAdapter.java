/*
 * Binds rows of configured list items (name, description and image) and turns a tap on the image
 * into an action chosen by the item's type: play one song, open a playlist, open a page in
 * FragmentHostActivity, or hand a URI to the system. bindView fills the row and attaches a click
 * listener that captures the item. handleClick sends a report and then switches on the type. The
 * play case reads and changes the shared DataSource.playList.
 */
package com.galbefen.movcy.mvc.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.model.PlaylistItem;
import com.galbefen.movcy.ui.activity.FragmentHostActivity;
import com.galbefen.movcy.ui.widget.sivin.BaseListAdapter;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.UIHelper;

import java.util.List;

public class NewConfAdapter extends BaseListAdapter<PlaylistItem> {

    private Context context;

    public NewConfAdapter(Context context, List<PlaylistItem> list) {
        super(list);
        this.context = context;
    }

    @Override
    protected void bindTitle(TextView textView, PlaylistItem playlistItem) {
    }

    @Override
    public void bindView(View view, final PlaylistItem item) {
        // Only the image gets a click listener, so taps elsewhere on the row do nothing here.
        ImageView imageView = view.findViewById(R.id.ipjq);

        TextView textView1 = view.findViewById(R.id.ireu);
        textView1.setText(item.getNew_conf_name());

        TextView textView2 = view.findViewById(R.id.ieuh);
        textView2.setText(item.getNew_conf_desc());

        // This view is hidden on every bind, and this adapter never shows it again.
        View textView3 = view.findViewById(R.id.ijcn);
        textView3.setVisibility(View.GONE);

        ImageLoader.loadImage(context, imageView, item.img, false);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(context, item);
            }
        });
    }

    /**
     * Every click is reported before the switch, so a type other than 1, 2, 3 or 10 is still
     * reported but does nothing else.
     */
    private void handleClick(Context context, PlaylistItem item) {
        PointReporter.reportAppKid("18");
        switch (item.getNew_conf_type()) {
            case 1:
                String url1 = item.getNew_conf_value();
                String name = item.getNew_conf_name();
                String singer = item.getNew_conf_artist();
                // The item name is passed as both of the first two arguments and the third is
                // empty, unlike the list fragments, which pass song name, album name and order
                // there.
                Song song = new Song(name, name, "", singer, url1);
                // Creates the shared playlist on first use so the insert below has a target.
                if (DataSource.playList == null) {
                    DataSource.playList = new PlayList();
                }
                PlayList playList = DataSource.playList;
                int playingId = playList.playingIndex;
                // A playingIndex of -1 is moved to 0 so addSong gets a usable position. For
                // example, a new playlist at -1 receives the song at index 0, while a playlist at
                // index 5 has it inserted at 5.
                if (playingId == -1) {
                    playList.playingIndex = playingId + 1;
                }
                DataSource.playList.addSong(song, DataSource.playList.playingIndex);
                UIHelper.showAdForPlaylistPlay(context, DataSource.playList, 0, -2, false, 116, 1, null);
                break;
            case 2:
                String url2 = item.getNew_conf_value();
                UIHelper.openPlaylistWithCover(context, null, url2, 3, item.new_img, 1);
                break;
            case 3:
                String url3 = item.getNew_conf_value();
                FragmentHostActivity.startWithUrlType(context, url3, "", 1, "7");
                break;
            case 10:
                String url10 = item.getNew_conf_value();
                // Hands the value to any app that can view the URI; if none can, startActivity
                // throws ActivityNotFoundException.
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(url10));
                context.startActivity(intent2);
                break;
        }
    }

}

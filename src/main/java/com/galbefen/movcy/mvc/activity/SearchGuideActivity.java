/*
 * Shows a one-time search guide. At creation it records the YOUTOBE_GUIDE_SEARCH_FIRST flag
 * through CacheUtils, then picks a guide image by matching string 633 against resource-folder
 * names. Any tap on the container closes the screen with a custom transition.
 */
package com.galbefen.movcy.mvc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.StringResources;

public class SearchGuideActivity extends BaseInitialActivity {
    private LinearLayout guideContainer;

    private ImageView guideImage;

    private ImageView unusedImage;

    private void showLocalizedGuide() {
        //标记引导已显示
        CacheUtils.putCache(App.getInstance(), "YOUTOBE_GUIDE_SEARCH_FIRST", Boolean.TRUE);

        //根据语言显示不同的引导图
        String lang = StringResources.getInstance().getString(633);
        // Matching ignores case and covers five names; any other value leaves the image the layout
        // defines.
        if ("values".equalsIgnoreCase(lang)) {
            guideImage.setImageResource(R.drawable.s4surety_reward);
        } else if ("values-pt".equalsIgnoreCase(lang)) {
            guideImage.setImageResource(R.drawable.z4auto_maggot);
        } else if ("values-es".equalsIgnoreCase(lang)) {
            guideImage.setImageResource(R.drawable.q18prompt_keyboard);
        } else if ("values-zh-rTW".equalsIgnoreCase(lang)) {
            guideImage.setImageResource(R.drawable.t7completed_extension);
        } else if ("values-ko-rKR".equalsIgnoreCase(lang)) {
            guideImage.setImageResource(R.drawable.c10origin_animated);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n12refreshes_finished);

        guideContainer = findViewById(R.id.ijnh);
        guideImage = findViewById(R.id.ifhk);
        unusedImage = findViewById(R.id.iclw);

        // 加载并显示引导图
        showLocalizedGuide();

        // 点击隐藏引导页
        guideContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // overridePendingTransition is called right after finish so that this pair of
                // animations plays for the closing screen.
                overridePendingTransition(R.anim.q5pompous_period, R.anim.z18collection_horizon);
            }
        });
    }

    @Override
    protected void setViewText() {
    }
}

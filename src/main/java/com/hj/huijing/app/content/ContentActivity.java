/*
 * Shows a KS SDK content page inside this activity's fragment container. onCreate inflates the
 * layout, makes the back icon finish the activity, then calls loadContentPage. That method builds
 * a scene from SdkConfig2.ksPosId, loads the page and swaps its fragment in. It attaches listeners
 * that only log, and only when AdGate.isBlocked() is false. onDestroy clears both listeners, so it
 * relies on onCreate having set contentPage first.
 */
package com.hj.huijing.app.content;

import app.sdk.SdkConfig2;

import ads.AdGate;

import app.util.KsAdManager;
import app.util.LogUtils;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.hj.huijing.app.R;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;

public class ContentActivity extends AppCompatActivity {
    public final String tag = "ContentActivity";

    public KsContentPage contentPage;

    public ImageView backButton;

    /**
     * Returns a new listener on each call, and each of its callbacks only writes the content item
     * to the debug log under tag.
     */
    public final KsContentPage.PageListener createPageListener() {
        return new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "短视频 页面Enter: " + contentItem);
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "短视频 页面Leave: " + contentItem);
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "短视频 页面Pause: " + contentItem);
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "短视频 页面Resume: " + contentItem);
            }
        };
    }

    /**
     * Every callback only logs the item; onVideoPlayError does not log its two int arguments.
     */
    public final KsContentPage.VideoListener createVideoListener() {
        return new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "短视频 播放Completed: " + contentItem);
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
                Log.d(tag, "短视频 播放Error: " + contentItem);
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "短视频 播放Paused: " + contentItem);
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "短视频 播放Resume: " + contentItem);
            }

            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                Log.d(tag, "短视频 播放Start: " + contentItem);
            }
        };
    }

    public final void loadContentPage() {
        KsScene scene = KsAdManager.sceneBuilder(SdkConfig2.ksPosId).build();
        // The page is kept in the field so that onDestroy can detach its listeners later.
        contentPage = KsAdManager.loadManager().loadContentPage(scene);

        //内容联盟：Fragment接入
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace drops whatever fragment is already in fragment_container, so calling this again
        // shows only the newest page. commitAllowingStateLoss lets the commit go through even
        // after state is saved, but the change can be lost if the activity is later restored.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, contentPage.getFragment()).commitAllowingStateLoss();


        // When blocked, the page is still shown and only the logging listeners are skipped.
        if (!AdGate.isBlocked()) {
            //内容联盟：注册监听（回调）
            contentPage.setPageListener(createPageListener());
            contentPage.setVideoListener(createVideoListener());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content);


        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(view -> finish());

        // Must come after setContentView, because the fragment transaction needs
        // fragment_container from the inflated layout.
        loadContentPage();//加载内容联盟（短视频）
    }


    @Override
    public void onDestroy() {
        LogUtils.d( "ContentActivity onDestroy ");
        // Clearing both listeners drops the anonymous listener objects, which hold a reference to
        // this activity, from the page.
        contentPage.setPageListener(null);
        contentPage.setVideoListener(null);
        super.onDestroy();
    }

}

/*
 * Runs a screen showing one of seven topic cards, with tap sounds played through a shared static
 * SoundPool, a per-topic song played through a MediaPlayer, a SnowEffect particle animation, and
 * banner and interstitial ads. onCreate builds the SnowEffect drawable sets, recreates the pool,
 * loads four samples and wires the views to ClickListener instances. After that, the menu drives
 * the state. currentIndex picks both the card image pair and the song, playState tracks whether
 * the menu started a song, and toggleCount's parity drives the second menu item. nextTopic and the
 * back and exit paths pause the player, and onDestroy releases both audio objects.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import helpers.AdsInitListener;
import helpers.ClickListener;
import helpers.CompletionListener;
import callbacks.InterstitialCallback;
import helpers.SnowEffect;

import java.util.Random;

import tasks.ReplaySongTask;
import tasks.RestoreImageTask;

public class MainActivity2 extends Activity {

    /**
     * Static, so it outlives any single instance. onCreate releases a pool left from an earlier
     * instance before building its own, and onDestroy releases it.
     */
    public static SoundPool soundPool;
    /**
     * Holds the sample ids returned by soundPool.load in onCreate, four entries. Slots 0 and 1
     * load the same raw resource.
     */
    public int[] soundIds;
    /**
     * Holds the current topic, kept in 1..7 by nextTopic. It selects the pressed and normal card
     * images and, in playTopicSong, the song resource.
     */
    public int currentIndex = 1;
    /**
     * A value of 1 means no menu-started song is playing and the play icon is shown. The menu sets
     * it to 0 when it calls playTopicSong.
     */
    public int playState = 1;
    public int soundState = 1;
    public SnowEffect snowEffect;
    /**
     * The second menu item increments it before testing parity. Starting at 1 makes the first
     * press give 2 (even), which starts playback.
     */
    public int toggleCount = 1;
    /**
     * Sets the wait, in milliseconds, before playSongFromStart's ReplaySongTask runs. This lets
     * the note flash and sound come first.
     */
    public final int delayMillis = 500;
    public ImageView cardImage;
    public MediaPlayer mediaPlayer;
    public ImageView noteView1;
    public ImageView noteView2;
    public ImageView noteView0;
    public Animation animation;
    /**
     * Set only when the play item is selected, so nextTopic can reset its icon. It stays null
     * until then, which is why nextTopic checks it.
     */
    public MenuItem playMenuItem;
    public AdView adView;
    public int pendingState = 1;
    public InterstitialAd interstitialAd;

    // Shows the pressed image, then restores the original one after a short delay.
    public final void showImageDelayed(ImageView imageView, int imageResId, int originalImageResId) {
        imageView.setImageDrawable(getResources().getDrawable(imageResId));
        // The Handler posts to the calling thread's looper. Each call schedules its own restore
        // after 139 ms, so with rapid taps the last restore to run decides the final image.
        new Handler().postDelayed(
                new RestoreImageTask(this, imageView, originalImageResId), 139L);
    }

    public final void playTopicSound(int index) {
        // The bounds check keeps the sample lookup inside soundIds (0..3 after onCreate). The card
        // flash below is chosen by currentIndex, not by index.
        if (index >= 0 && index < soundIds.length) {
            if (currentIndex == 1) {
                showImageDelayed(cardImage, R.drawable.ngaiadida2, R.drawable.ngaiadida);
            }
            if (currentIndex == 2) {
                showImageDelayed(cardImage, R.drawable.ngaithichca2, R.drawable.ngaithichca);
            }
            if (currentIndex == 3) {
                showImageDelayed(cardImage, R.drawable.ngaiquanam2, R.drawable.ngaiquanam);
            }
            if (currentIndex == 4) {
                showImageDelayed(cardImage, R.drawable.ngaiduocsu2, R.drawable.ngaiduocsu);
            }
            if (currentIndex == 5) {
                showImageDelayed(cardImage, R.drawable.ngaidiatang2, R.drawable.ngaidiatang);
            }
            if (currentIndex == 6) {
                showImageDelayed(cardImage, R.drawable.ngaidilac2, R.drawable.ngaidilac);
            }
            if (currentIndex == 7) {
                showImageDelayed(cardImage, R.drawable.ngaithienthu2, R.drawable.ngaithienthu);
            }
            // Plays at full left and right volume, priority 1, loop 0 (play once) and rate 1.0.
            // Overlapping calls use separate streams, up to the pool's 24.
            soundPool.play(soundIds[index], 1.0F, 1.0F, 1, 0, 1.0F);
        }
    }

    /**
     * The song is paused before the index moves on, so the old topic's audio stops. The next
     * playTopicSong then creates a player for the new topic.
     */
    public final void nextTopic() {
        currentIndex++;
        soundState = 1;
        if (mediaPlayer != null) {
            playState = 1;
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
            }

            System.gc();
            System.runFinalization();

            if (playMenuItem != null) {
                // Resets the play icon to match playState 1, so the next press of that item starts
                // the new topic's song instead of pausing.
                playMenuItem.setIcon(getResources().getDrawable(R.drawable.traihintplay));
            }
            System.gc();
            System.runFinalization();
        }

        // Topics cycle from 1 to 7.
        if (currentIndex > 7) {
            // For example, from topic 7 the increment gives 8, which wraps to 1. Values 1 to 7
            // pass unchanged.
            currentIndex = 1;
        }

        if (currentIndex == 1) {
            showImageDelayed(cardImage, R.drawable.ngaiadida2, R.drawable.ngaiadida);
        }

        if (currentIndex == 2) {
            showImageDelayed(cardImage, R.drawable.ngaithichca2, R.drawable.ngaithichca);
        }

        if (currentIndex == 3) {
            showImageDelayed(cardImage, R.drawable.ngaiquanam2, R.drawable.ngaiquanam);
        }

        if (currentIndex == 4) {
            showImageDelayed(cardImage, R.drawable.ngaiduocsu2, R.drawable.ngaiduocsu);
        }

        if (currentIndex == 5) {
            showImageDelayed(cardImage, R.drawable.ngaidiatang2, R.drawable.ngaidiatang);
        }

        if (currentIndex == 6) {
            showImageDelayed(cardImage, R.drawable.ngaidilac2, R.drawable.ngaidilac);
        }

        if (currentIndex == 7) {
            showImageDelayed(cardImage, R.drawable.ngaithienthu2, R.drawable.ngaithienthu);
        }

        // The effect's active flag is set to 1 before it animates from the card view.
        snowEffect.active = 1;
        snowEffect.animateFrom(cardImage);
        // Occasionally show the interstitial ad.
        if (interstitialAd != null) {
            Random random = new Random();
            // nextInt(99) yields 0 to 98. Only 71 to 98 pass, which is 28 of 99 values, or about
            // 28% of topic changes. No ad is shown while interstitialAd is null.
            if (random.nextInt(99) > 70) {
                interstitialAd.show(this);
            }
        }
    }

    /**
     * Called by playSongFromStart. It animates from the first note, plays sample 1 and flashes
     * that note's pressed image. Any exception is swallowed, so the caller still schedules its
     * delayed task.
     */
    public final void showOpenNote() {
        try {
            snowEffect.animateFrom(noteView0);
            playTopicSound(1);
            snowEffect.active = 1;
            showImageDelayed(noteView0, R.drawable.mo2,
                    R.drawable.mo);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onBackPressed() {
        // Back and the exit menu item share this sequence. They reset playState, pause the song if
        // one exists, then close the screen.
        playState = 1;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
            }

            System.gc();
            System.runFinalization();
        }

        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main2);
        try {
            // A failure here leaves the window unchanged and setup continues.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ignored) {
        }

        // Called here as well as in the application class, so ads get an initialization call from
        // this screen too.
        MobileAds.initialize(this, new AdsInitListener());
        setTitle("L\u1ecaCH V\u1ea0N NI\u00caN");
        SnowEffect effect = new SnowEffect();
        effect.random = new Random();
        effect.active = 0;
        effect.activity = this;
        effect.rootView = (ViewGroup) getWindow().getDecorView();
        // Each of the four arrays has 14 slots filled from nine images. Slots 9 to 13 reuse images
        // 3 to 7, so those five images appear twice in the set.
        effect.snowDrawables = new Drawable[14];
        effect.snowDrawables[0] = getResources().getDrawable(R.drawable.tuyet1);
        effect.snowDrawables[1] = getResources().getDrawable(R.drawable.tuyet2);
        effect.snowDrawables[2] = getResources().getDrawable(R.drawable.tuyet3);
        effect.snowDrawables[3] = getResources().getDrawable(R.drawable.tuyet4);
        effect.snowDrawables[4] = getResources().getDrawable(R.drawable.tuyet5);
        effect.snowDrawables[5] = getResources().getDrawable(R.drawable.tuyet6);
        effect.snowDrawables[6] = getResources().getDrawable(R.drawable.tuyet7);
        effect.snowDrawables[7] = getResources().getDrawable(R.drawable.tuyet8);
        effect.snowDrawables[8] = getResources().getDrawable(R.drawable.tuyet9);
        effect.snowDrawables[9] = getResources().getDrawable(R.drawable.tuyet3);
        effect.snowDrawables[10] = getResources().getDrawable(R.drawable.tuyet4);
        effect.snowDrawables[11] = getResources().getDrawable(R.drawable.tuyet5);
        effect.snowDrawables[12] = getResources().getDrawable(R.drawable.tuyet6);
        effect.snowDrawables[13] = getResources().getDrawable(R.drawable.tuyet7);
        effect.snowflakeDrawables = new Drawable[14];
        effect.snowflakeDrawables[0] = getResources().getDrawable(R.drawable.bongtuyet1);
        effect.snowflakeDrawables[1] = getResources().getDrawable(R.drawable.bongtuyet2);
        effect.snowflakeDrawables[2] = getResources().getDrawable(R.drawable.bongtuyet3);
        effect.snowflakeDrawables[3] = getResources().getDrawable(R.drawable.bongtuyet4);
        effect.snowflakeDrawables[4] = getResources().getDrawable(R.drawable.bongtuyet5);
        effect.snowflakeDrawables[5] = getResources().getDrawable(R.drawable.bongtuyet6);
        effect.snowflakeDrawables[6] = getResources().getDrawable(R.drawable.bongtuyet7);
        effect.snowflakeDrawables[7] = getResources().getDrawable(R.drawable.bongtuyet8);
        effect.snowflakeDrawables[8] = getResources().getDrawable(R.drawable.bongtuyet9);
        effect.snowflakeDrawables[9] = getResources().getDrawable(R.drawable.bongtuyet3);
        effect.snowflakeDrawables[10] = getResources().getDrawable(R.drawable.bongtuyet4);
        effect.snowflakeDrawables[11] = getResources().getDrawable(R.drawable.bongtuyet5);
        effect.snowflakeDrawables[12] = getResources().getDrawable(R.drawable.bongtuyet6);
        effect.snowflakeDrawables[13] = getResources().getDrawable(R.drawable.bongtuyet7);
        effect.candyDrawables = new Drawable[14];
        effect.candyDrawables[0] = getResources().getDrawable(R.drawable.keo1);
        effect.candyDrawables[1] = getResources().getDrawable(R.drawable.keo2);
        effect.candyDrawables[2] = getResources().getDrawable(R.drawable.keo3);
        effect.candyDrawables[3] = getResources().getDrawable(R.drawable.keo4);
        effect.candyDrawables[4] = getResources().getDrawable(R.drawable.keo5);
        effect.candyDrawables[5] = getResources().getDrawable(R.drawable.keo6);
        effect.candyDrawables[6] = getResources().getDrawable(R.drawable.keo7);
        effect.candyDrawables[7] = getResources().getDrawable(R.drawable.keo8);
        effect.candyDrawables[8] = getResources().getDrawable(R.drawable.keo9);
        effect.candyDrawables[9] = getResources().getDrawable(R.drawable.keo3);
        effect.candyDrawables[10] = getResources().getDrawable(R.drawable.keo4);
        effect.candyDrawables[11] = getResources().getDrawable(R.drawable.keo5);
        effect.candyDrawables[12] = getResources().getDrawable(R.drawable.keo6);
        effect.candyDrawables[13] = getResources().getDrawable(R.drawable.keo7);
        effect.giftDrawables = new Drawable[14];
        effect.giftDrawables[0] = getResources().getDrawable(R.drawable.qua1);
        effect.giftDrawables[1] = getResources().getDrawable(R.drawable.qua2);
        effect.giftDrawables[2] = getResources().getDrawable(R.drawable.qua3);
        effect.giftDrawables[3] = getResources().getDrawable(R.drawable.qua4);
        effect.giftDrawables[4] = getResources().getDrawable(R.drawable.qua5);
        effect.giftDrawables[5] = getResources().getDrawable(R.drawable.qua6);
        effect.giftDrawables[6] = getResources().getDrawable(R.drawable.qua7);
        effect.giftDrawables[7] = getResources().getDrawable(R.drawable.qua8);
        effect.giftDrawables[8] = getResources().getDrawable(R.drawable.qua9);
        effect.giftDrawables[9] = getResources().getDrawable(R.drawable.qua3);
        effect.giftDrawables[10] = getResources().getDrawable(R.drawable.qua4);
        effect.giftDrawables[11] = getResources().getDrawable(R.drawable.qua5);
        effect.giftDrawables[12] = getResources().getDrawable(R.drawable.qua6);
        effect.giftDrawables[13] = getResources().getDrawable(R.drawable.qua7);
        this.snowEffect = effect;
        AnimationUtils.loadAnimation(this, R.anim.sample_animation2);
        AnimationUtils.loadAnimation(this, R.anim.sample_animation);
        // Only this animation is kept in a field. The two loads above are not stored.
        animation = AnimationUtils.loadAnimation(this, R.anim.arun10not);
        LinearLayout tongLayout = findViewById(R.id.layouttong);
        LinearLayout trungTamLayout = findViewById(R.id.layouttrungtam);
        LinearLayout quanCaoLayout = findViewById(R.id.layoutads);
        LinearLayout suDungLayout = findViewById(R.id.layoutduoicung);
        // Releases the pool from a previous instance, since the static field would otherwise be
        // replaced without freeing it.
        if (soundPool != null) {
            soundPool.release();
        }

        // Up to 24 streams can overlap, so rapid taps layer rather than cut off.
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .build())
                .setMaxStreams(24)
                .build();

        soundIds = new int[4];

        // If a load throws, the exception text is shown as a toast. Slots not yet assigned keep
        // their default 0.
        try {
            soundIds[0] = soundPool.load(this, R.raw.tiengmo, 1);
            soundIds[1] = soundPool.load(this, R.raw.tiengmo, 1);
            soundIds[2] = soundPool.load(this, R.raw.khanhtay, 1);
            soundIds[3] = soundPool.load(this, R.raw.chuong, 1);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }

        // Each ClickListener gets this activity and an integer code. The three note views use
        // codes 0 to 2, the text view uses 3 and the card uses 4.
        findViewById(R.id.txtVanKhan).setOnClickListener(new ClickListener(this, 3));
        cardImage = findViewById(R.id.covu1);
        cardImage.setOnClickListener(new ClickListener(this, 4));

        // Loading is asynchronous and the result goes to InterstitialCallback. nextTopic only
        // shows an ad once interstitialAd is non-null.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(), new InterstitialCallback(this, 2));

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        noteView0 = findViewById(R.id.note0);
        noteView0.setOnClickListener(new ClickListener(this, 0));
        snowEffect.active = 1;
        noteView1 = findViewById(R.id.note1);
        noteView1.setOnClickListener(new ClickListener(this, 1));
        noteView2 = findViewById(R.id.note2);
        noteView2.setOnClickListener(new ClickListener(this, 2));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {

        // The first item toggles the topic song, the second toggles the note-and-replay sequence,
        // the third advances the topic and the fourth exits like back.
        switch (menuItem.getItemId()) {
            case R.id.chiase:
                playMenuItem = menuItem;
                // Starting creates a fresh player for the current topic. Stopping only pauses, and
                // the next start releases that paused player and begins from the top.
                if (playState == 1) {
                    playState = 0;
                    playTopicSong();
                    menuItem.setIcon(getResources().getDrawable(R.drawable.traihint));
                } else {
                    playState = 1;
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.pause();
                        } catch (Exception e) {
                        }

                        System.gc();
                        System.runFinalization();

                    }

                    menuItem.setIcon(getResources().getDrawable(R.drawable.traihintplay));
                }

                return true;

            case R.id.giainghia:
                snowEffect.active = 1;
                toggleCount++;
                // Trace: toggleCount 1 becomes 2, which is even, so playback starts and the
                // alternate icon appears. 2 becomes 3, which is odd, so only the plain icon is
                // restored.
                if (toggleCount % 2 == 0) {
                    playSongFromStart();
                    menuItem.setIcon(getResources().getDrawable(R.drawable.phaihint2));
                } else {
                    menuItem.setIcon(getResources().getDrawable(R.drawable.phaihint));
                }
                return true;

            case R.id.help:
                nextTopic();
                return true;
            case R.id.help2back:
                playState = 1;
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.pause();
                    } catch (Exception e) {
                    }

                    System.gc();
                    System.runFinalization();
                }

                finish();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public final void onDestroy() {
        // Both audio objects are released here. The static pool reference stays set, and the next
        // onCreate releases it again before replacing it.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        soundPool.release();
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * Releases any existing player first, then creates one for currentIndex at half volume, starts
     * it and attaches a CompletionListener.
     */
    public final void playTopicSong() {
        try {
            // The previous topic's or paused song is let go before a new player replaces it.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            // Topics 1 to 6 map to explicit songs. Any other value, including 7, falls through to
            // the last resource.
            if (currentIndex == 1) {
                mediaPlayer = MediaPlayer.create(this, R.raw.adidaphat);
            } else if (currentIndex == 2) {
                mediaPlayer = MediaPlayer.create(this, R.raw.phatthichca);

            } else if (currentIndex == 3) {
                mediaPlayer = MediaPlayer.create(this, R.raw.quantheambotat);

            } else if (currentIndex == 4) {
                mediaPlayer = MediaPlayer.create(this, R.raw.thatphatduocsu);

            } else if (currentIndex == 5) {
                mediaPlayer = MediaPlayer.create(this, R.raw.diatangvuongbotat);

            } else if (currentIndex == 6) {
                mediaPlayer = MediaPlayer.create(this, R.raw.chudaibi);

            } else {
                mediaPlayer = MediaPlayer.create(this, R.raw.vanthubotat);

            }
            // MediaPlayer.create returns null on failure. The resulting NullPointerException is
            // swallowed by the catch, leaving nothing playing.
            mediaPlayer.setVolume(0.5F, 0.5F);
            mediaPlayer.start();
            // The completion listener is attached after start. It receives this activity and code
            // 0.
            mediaPlayer.setOnCompletionListener(new CompletionListener(this, 0));
        } catch (Exception ignored) {
        }
    }

    public final void playSongFromStart() {
        try {
            // Parity is checked again here, so a call made on an odd toggleCount does nothing.
            if (toggleCount % 2 == 0) {
                showOpenNote();
                // The replay task is posted after delayMillis (500 ms), so the note animation and
                // sound from showOpenNote run first.
                new Handler().postDelayed(new ReplaySongTask(this), delayMillis);
            }
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "PlayBaiHatTuDau:" + ex, Toast.LENGTH_SHORT).show();
        }
    }

}

package app.config2;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.attachments.AttachmentLoader;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.esotericsoftware.spine.attachments.ClippingAttachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.esotericsoftware.spine.attachments.PathAttachment;
import com.esotericsoftware.spine.attachments.PointAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.garlanix.spine.SpineBaseAnimView;

/**
 * Base of every spine view: a libGDX {@link ApplicationListener} that loads an atlas and a skeleton,
 * keeps the skeleton, its skin and its {@link AnimationState}, and is shown through
 * {@link #createView(Activity)}, which hosts it in a {@link SpineBaseAnimView}.
 * <p>
 * Subclasses name their files in {@link #loadAssets()}, adjust the data in {@link #onSkeletonLoaded},
 * the skeleton in {@link #scaleSkeleton} / {@link #onSkeletonCreated}, and start their first animation in
 * {@link #onReady()}.
 * <p>
 * Drawing: the atlas pages are not uploaded as textures and the skeleton is not drawn (the GL renderer and
 * libGDX's native library are not available on this host); the animation state runs for real, so skins,
 * animations, bones and events behave as in the exported data.
 */
public abstract class SpineViewBase implements ApplicationListener {

    private String atlasPath;
    private Files.FileType atlasType = Files.FileType.Internal;
    private String skeletonPath;
    private Files.FileType skeletonType = Files.FileType.Internal;

    private String skin;
    private String animationName;
    private boolean loop;
    private boolean autoPlay;
    private boolean flip;
    private String tag = "SpineViewBase";
    private int trackIndex;
    private int zOrder;
    private int scaleType;
    private int animWidth;
    private int animHeight;
    private SpineClickListener clickListener;
    private final int paddingStart;
    private final int paddingTop;
    private final int paddingEnd;
    private final int paddingBottom;

    private SkeletonData skeletonData;
    private SkeletonData skeletonDataFinal;
    private Skeleton skeleton;
    private AnimationState animationState;
    private SpineBaseAnimView host;
    private boolean paused;
    private long lastFrameTime;

    public SpineViewBase() {
        this(0);
    }

    public SpineViewBase(int padding) {
        this(padding, padding, padding, padding);
    }

    public SpineViewBase(int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
        this.paddingBottom = paddingBottom;
    }

    /** Names the atlas and skeleton through {@link #loadAtlas} and {@link #loadSkeleton}. */
    protected abstract void loadAssets();

    /** Called once the skeleton and animation state exist. */
    protected void onReady() {
    }

    protected void onDispose() {
    }

    protected void onSkeletonLoaded(SkeletonData skeletonData) {
    }

    protected void onSkeletonCreated(Skeleton skeleton) {
    }

    /** Scale type 1 fits the skeleton into the size given by {@link #setAnimWidth} / {@link #setAnimHeight}. */
    protected void scaleSkeleton(Skeleton skeleton) {
        if (skeleton == null || scaleType != 1 || animWidth <= 0 || animHeight <= 0) {
            return;
        }
        SkeletonData data = skeleton.getData();
        if (data.getWidth() <= 0 || data.getHeight() <= 0) {
            return;
        }
        float scale = Math.min(animWidth / data.getWidth(), animHeight / data.getHeight());
        skeleton.setScale(scale, scale);
    }

    public void loadAtlas(String path, Files.FileType type) {
        atlasPath = path;
        atlasType = type;
    }

    public void loadSkeleton(String path, Files.FileType type) {
        skeletonPath = path;
        skeletonType = type;
    }

    public View createView(Activity activity) {
        return createView(activity, zOrder > 0);
    }

    public View createView(Activity activity, boolean zOrderOnTop) {
        SpineBaseAnimView view = new SpineBaseAnimView(activity);
        view.setAdapter(this);
        view.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
        if (zOrderOnTop) {
            view.setTranslationZ(Math.max(zOrder, 1));
        }
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });
        host = view;
        return view.initializeForView(this);
    }

    @Override
    public void create() {
        loadAssets();
        if (atlasPath == null || atlasPath.trim().isEmpty() || skeletonPath == null || skeletonPath.trim().isEmpty()) {
            return;
        }
        FileHandle atlasFile = Gdx.files.getFileHandle(atlasPath, atlasType);
        TextureAtlas.TextureAtlasData atlasData = new TextureAtlas.TextureAtlasData(atlasFile, atlasFile.parent(), flip);
        skeletonData = new SkeletonJson(new AtlasRegionsLoader(atlasData))
                .readSkeletonData(Gdx.files.getFileHandle(skeletonPath, skeletonType));
        onSkeletonLoaded(skeletonData);
        skeleton = new Skeleton(skeletonData);
        if (skin != null) {
            skeleton.setSkin(skin);
        }
        skeleton.setSlotsToSetupPose();
        scaleSkeleton(skeleton);
        onSkeletonCreated(skeleton);
        skeleton.updateWorldTransform();
        animationState = new AnimationState(new AnimationStateData(skeletonData));
        lastFrameTime = 0;
        if (autoPlay && animationName != null) {
            playAnimation(trackIndex, animationName, loop);
        }
        onReady();
        requestRender();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void render() {
        long now = SystemClock.uptimeMillis();
        float delta = lastFrameTime == 0 ? 0 : (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        if (animationState == null || paused) {
            return;
        }
        animationState.update(delta);
        animationState.apply(skeleton);
        skeleton.updateWorldTransform();
        if (isAnimating()) {
            requestRender();
        } else {
            lastFrameTime = 0; // idle: the next frame starts the clock afresh
        }
    }

    /** True while a track still has frames to play (a looping one always has). */
    private boolean isAnimating() {
        for (AnimationState.TrackEntry entry : animationState.getTracks()) {
            if (entry != null && (entry.getLoop() || !entry.isComplete())) {
                return true;
            }
        }
        return false;
    }

    private void requestRender() {
        if (host != null) {
            host.requestRendering();
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
        lastFrameTime = 0;
        requestRender();
    }

    @Override
    public void dispose() {
        onDispose();
        animationState = null;
        skeleton = null;
        skeletonData = null;
    }

    /**
     * Plays an animation on a track; before the skeleton is loaded the name, loop flag and track are kept and
     * played once it is ready. Playing resumes a paused view.
     */
    public void playAnimation(int track, String name, boolean loop) {
        if (animationState == null) {
            trackIndex = track;
            animationName = name;
            this.loop = loop;
            autoPlay = true;
            return;
        }
        animationState.setAnimation(track, name, loop);
        if (paused) {
            resume();
        } else {
            requestRender();
        }
    }

    /** Keeps the skin name and applies it to a loaded skeleton. */
    public void setSkin(String skin) {
        this.skin = skin;
        if (skeleton != null && skin != null) {
            skeleton.setSkin(skin);
            skeleton.setSlotsToSetupPose();
            requestRender();
        }
    }

    public String getSkin() {
        return skin;
    }

    public String getAnimationName() {
        return animationName;
    }

    public void setAnimationName(String animationName) {
        this.animationName = animationName;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean getFlip() {
        return flip;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setAnimWidth(int animWidth) {
        this.animWidth = animWidth;
        scaleSkeleton(skeleton);
    }

    public void setAnimHeight(int animHeight) {
        this.animHeight = animHeight;
        scaleSkeleton(skeleton);
    }

    public SpineClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(SpineClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SkeletonData getSkeletonData() {
        return skeletonData;
    }

    public SkeletonData getSkeletonDataFinal() {
        return skeletonDataFinal;
    }

    public void setSkeletonDataFinal(SkeletonData skeletonDataFinal) {
        this.skeletonDataFinal = skeletonDataFinal;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    /**
     * Attachments for the regions the atlas lists, with no texture behind them (pages are not uploaded, see the
     * class comment). A region the atlas lacks fails as with an atlas-backed loader.
     */
    private static final class AtlasRegionsLoader implements AttachmentLoader {
        private final Array<TextureAtlas.TextureAtlasData.Region> regions;

        AtlasRegionsLoader(TextureAtlas.TextureAtlasData data) {
            regions = data.getRegions();
        }

        private TextureRegion findRegion(String path, String name) {
            for (TextureAtlas.TextureAtlasData.Region region : regions) {
                if (region.name.equals(path)) {
                    return new TextureRegion();
                }
            }
            throw new RuntimeException("Region not found in atlas: " + path + " (attachment: " + name + ")");
        }

        @Override
        public RegionAttachment newRegionAttachment(Skin skin, String name, String path) {
            RegionAttachment attachment = new RegionAttachment(name);
            attachment.setRegion(findRegion(path, name));
            return attachment;
        }

        @Override
        public MeshAttachment newMeshAttachment(Skin skin, String name, String path) {
            MeshAttachment attachment = new MeshAttachment(name);
            attachment.setRegion(findRegion(path, name));
            return attachment;
        }

        @Override
        public BoundingBoxAttachment newBoundingBoxAttachment(Skin skin, String name) {
            return new BoundingBoxAttachment(name);
        }

        @Override
        public ClippingAttachment newClippingAttachment(Skin skin, String name) {
            return new ClippingAttachment(name);
        }

        @Override
        public PathAttachment newPathAttachment(Skin skin, String name) {
            return new PathAttachment(name);
        }

        @Override
        public PointAttachment newPointAttachment(Skin skin, String name) {
            return new PointAttachment(name);
        }
    }
}

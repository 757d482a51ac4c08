/*
 * Runs PuzzleActivity under Robolectric on an 800 x 480 px screen and checks PuzzleView through
 * its package fields and dispatched touch events. Each test launches a fresh activity. It then
 * draws frames onto an offscreen bitmap, taps thumbnails or grid places at their centres, and
 * reads state, order, bmp and Extension's static fields.
 */
package valsario.realjigsawpuzzle.bigcars;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers="w800dp-h480dp-mdpi")
public class PuzzleActivityTest {
PuzzleView view;

@Before
public void launch(){
	// the host's part: Robolectric's MediaPlayer plays nothing without media info
	ShadowMediaPlayer.setMediaInfoProvider(source->new ShadowMediaPlayer.MediaInfo(500,0));
	PuzzleActivity activity=Robolectric.buildActivity(PuzzleActivity.class).setup().get();
	// setup() also makes the activity visible, so the view is laid out and screenRect is filled
	// before any test reads it.
	view=(PuzzleView)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
}
void frame(){
	view.draw(new Canvas(Bitmap.createBitmap(800,480,Bitmap.Config.ARGB_8888)));
}
/**
 * Touches the centre of the grid place at column place%cols and row place/cols. With 8 columns of
 * 100 px, place 9 gives x=150. Aiming at the centre keeps onTouchEvent's truncation from landing
 * on a neighbouring place.
 */
void touch(int action,int place){
	float pw=view.screenRect.right/view.cols,ph=view.screenRect.bottom/view.rows;
	view.dispatchTouchEvent(MotionEvent.obtain(0,0,action,(place%view.cols+0.5f)*pw,(place/view.cols+0.5f)*ph,0));
}
void tap(float x,float y){
	view.dispatchTouchEvent(MotionEvent.obtain(0,0,ACTION_DOWN,x,y,0));
	view.dispatchTouchEvent(MotionEvent.obtain(0,0,ACTION_UP,x,y,0));
}
void open(int i){
	AdvPic pic=view.pics[i];
	tap(pic.x+pic.dx/2,pic.y+pic.dy/2);
}
@Test
public void start(){
	assertEquals("XXXXXXXXXXXXXXX",PuzzleView.md.getString("ADMOB_PUBLISHER_ID"));
	assertFalse(Arrays.asList(view.lib).contains(null));
	assertFalse(Arrays.asList(view.extBmp).contains(null));
	assertNotNull(view.bmp[5]);
	assertNotNull(Extension.mediaEngine);
}
@Test
public void libraryBobsAndTurnsPages(){
	assertSame(view.extBmp[0],view.bmp[0]);
	frame();
	frame();
	assertTrue(view.pics[4].h>0 && view.pics[4].angle<0);
	// (1,1) lies outside every thumbnail, so each such tap turns the page five entries on, and the
	// third tap wraps back to entry 0.
	tap(1,1);
	assertSame(view.extBmp[5],view.bmp[0]);
	tap(1,1);
	assertSame(view.extBmp[view.ext.nbmpPromoX],view.bmp[4]);
	tap(1,1);
	assertSame(view.extBmp[0],view.bmp[0]);
	open(4);
	assertEquals(1,view.state);
	assertEquals(view.lib[4].cols*view.lib[4].rows,view.order.length);
}
@Test
public void puzzleSwapsOnReleaseOnAnotherPiece(){
	open(1);
	int before[]=view.order.clone();
	int sorted[]=view.order.clone();
	Arrays.sort(sorted);
	// The sorted copy must run 0 to 39, so entry 1 gives 40 pieces, each present once.
	for(int i=0;i<40;i++){
		assertEquals(i,sorted[i]);
	}
	touch(ACTION_DOWN,0);
	touch(ACTION_UP,0);
	assertArrayEquals(before,view.order);
	// With no new press, pressed is still 0, so this release swaps places 0 and 1.
	touch(ACTION_UP,1);
	assertEquals(before[1],view.order[0]);
	assertEquals(before[0],view.order[1]);
}
@Test
public void winPlaysEngineAndNextTapGoesBack(){
	open(0);
	// Fixes places in turn. Once the places below i are done, piece i sits at some j>=i, and one
	// swap fixes place i. The sound must stay off until the last needed swap.
	for(int i=0;i<view.order.length;i++){
		int j=0;
		while(view.order[j]!=i){
			j++;
		}
		if(j!=i){
			assertFalse(Extension.mediaEngine.isPlaying());
			touch(ACTION_DOWN,j);
			touch(ACTION_UP,i);
		}
	}
	assertTrue(Extension.mediaEngine.isPlaying());
	frame();
	assertEquals(2,view.state);
	tap(1,1);
	assertEquals(0,view.state);
}
@Test
public void carMovesAndFlipsOncePerWrap(){
	float x=Extension.carX;
	frame();
	assertNotEquals(x,Extension.carX,0);
	// h is a fifth of the screen height, 96 px. A car past the bottom-right must restart at -95
	// heading -1, and one past the top-left must restart at the far corner heading 1.
	float h=view.screenRect.bottom/5;
	Extension.carX=view.screenRect.right+10;
	Extension.carY=view.screenRect.bottom+10;
	Extension.carD=1;
	view.ext.updateExtension();
	assertEquals(-h+1,Extension.carX,0);
	assertEquals(-h+1,Extension.carY,0);
	assertEquals(-1,Extension.carD,0);
	Extension.carX=-h-10;
	Extension.carY=-h-10;
	view.ext.updateExtension();
	assertEquals(view.screenRect.right,Extension.carX,0);
	assertEquals(view.screenRect.bottom,Extension.carY,0);
	assertEquals(1,Extension.carD,0);
}
/**
 * Puts id into the shared meta-data, then expects job to throw ArithmeticException within 300
 * runs.
 */
void assertFails(String id,Runnable job){
	PuzzleView.md.putString("ADMOB_PUBLISHER_ID",id);
	assertThrows(ArithmeticException.class,()->{
		for(int i=0;i<300;i++){
			job.run();
		}
	});
}
@Test
public void publisherIdOtherThanManifestsFails(){
	for(int i=0;i<100;i++){
		frame();
		view.onSizeChanged(800,480,800,480);
	}
	assertFails("XXXXXXXXXXXXXXY",this::frame);
	assertFails("YXXXXXXXXXXXXXX",()->view.onSizeChanged(800,480,800,480));
}
@Test
public void advPicEasesToTargetThenTurnsBack(){
	AdvPic pic=new AdvPic(view,10,20,30,40,0,0,0);
	pic.setTargetH(0.05f,2);
	pic.setTargetAngle(4,2);
	// With targets set over 2 steps, one update goes halfway, to 0.025 and 2.
	pic.update();
	assertEquals(0.025f,pic.h,1e-6f);
	assertEquals(2,pic.angle,1e-6f);
	pic.update();
	pic.update();
	assertEquals(0.05f,pic.h,0);
	assertEquals(4,pic.angle,0);
	// Once the targets are reached, the next update shrinks h by 1% and turns the angle back by
	// 9/77.
	pic.update();
	assertEquals(0.05f*99/100,pic.h,1e-6f);
	assertEquals(4-9/77f,pic.angle,1e-5f);
	// isInside covers 10..40 by 20..60 with both edges included.
	assertTrue(pic.isInside(10,20) && pic.isInside(40,60));
	assertFalse(pic.isInside(40.5f,60));
}
}

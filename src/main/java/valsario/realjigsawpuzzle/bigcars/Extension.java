/*
 * Holds the picture set for this edition and a small car animation. init fills view.lib with
 * fifteen Library entries and loads the engine sound. initBmps decodes the promo and mini bitmaps
 * into view.extBmp. updateExtension moves the car that drawExtension paints.
 */
package valsario.realjigsawpuzzle.bigcars;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;

public class Extension {
	static final String profileName=new String("RJPBIGCARS");
	static final String keyWords=new String("android game jigsaw puzzle sport car auto moto race speed");

	/**
	 * nExtBmp matches the fourteen view.extBmp slots below, and nLib the fifteen lib entries init
	 * creates.
	 */
	static final int nExtBmp=14;
static final int nLib=15;
final int nbmpPromo1=0;
final int nbmpPromo2=1;
final int nbmpPromo3=2;
final int nbmpPromo4=3;
final int nbmpPromo5=4;
final int nbmpPromo6=5;
final int nbmpPromo7=6;
final int nbmpPromo8=7;
final int nbmpPromo9=8;
final int nbmpPromo10=9;
final int nbmpPromo11=10;
final int nbmpPromo12=11;
final int nbmpPromoX=12;
final int nbmpMini=13;
/**
 * Static, so sound and car state are shared by every Extension instance; carD is the turn in
 * degrees per turning step.
 */
static MediaPlayer mediaEngine=null;
PuzzleView view;
static Matrix matrix=new Matrix();
static float carX;
static float carY;
static float carA;
static float carD=1.0f;
public Extension(){
}
void init(Context context,PuzzleView parent){
view=parent;
// Created once per process; later init calls reuse it.
if(mediaEngine==null){
	mediaEngine=MediaPlayer.create(context,R.raw.engine);
}
Library lib[]=view.lib;
lib[0]=new Library(view,"pic1"		,R.drawable.pic1	,nbmpPromo1		,9,0,6,5
		,0,1
		);
lib[1]=new Library(view,"pic2"		,R.drawable.pic2	,nbmpPromo2		,9,0,8,5
		,0,2
		);
lib[2]=new Library(view,"pic3"		,R.drawable.pic3	,nbmpPromo3		,9,0,8,6
		,0,3
		);
lib[3]=new Library(view,"pic4"		,R.drawable.pic4	,nbmpPromo4		,9,0,8,6
		,0,3
		);
lib[4]=new Library(view,"pic5"		,R.drawable.pic5	,nbmpPromo5		,9,0,8,6
		,0,3
		);
lib[5]=new Library(view,"pic6"		,R.drawable.pic6	,nbmpPromo6		,9,0,10,6
		,0,4
		);
lib[6]=new Library(view,"pic7"		,R.drawable.pic7	,nbmpPromo7		,9,0,8,6
		,0,3
		);
lib[7]=new Library(view,"pic8"		,R.drawable.pic8	,nbmpPromo8		,9,0,8,5
		,0,2
		);
lib[8]=new Library(view,"pic9"		,R.drawable.pic9	,nbmpPromo9		,9,0,9,8
		,0,4
		);
lib[9]=new Library(view,"pic10"		,R.drawable.pic10	,nbmpPromo10	,9,0,10,8
		,0,4
		);
lib[10]=new Library(view,"pic11"		,R.drawable.pic11	,nbmpPromo11	,9,0,8,5
		,0,2
		);
lib[11]=new Library(view,"pic12"		,R.drawable.pic12	,nbmpPromo12	,9,0,12,7
		,0,4
		);
// Pictures 13 to 15 share the nbmpPromoX bitmap slot.
lib[12]=new Library(view,"pic13"	,R.drawable.pic13	,nbmpPromoX		,9,0,12,9
		,0,5
		);
lib[13]=new Library(view,"pic14"	,R.drawable.pic14	,nbmpPromoX		,9,0,12,9
		,0,5
		);
lib[14]=new Library(view,"pic15"	,R.drawable.pic15	,nbmpPromoX		,9,0,12,9
		,0,5
		);
initExtension();
}
// now and then checks the publisher id (read backwards) and fails hard on a mismatch
void remakeScreen()
{
	if(view.func.rnd(5)==0)
	{
		String aid=PuzzleView.md.getString("ADMOB_PUBLISHER_ID");
		int len="XXXXXXXXXX".length();
		for(int i=0;i<len;i++)
		{
			// Walks the id backwards from index len-1, so its first len characters must be the
			// constant reversed; a shorter id throws StringIndexOutOfBoundsException.
			if(aid.charAt(len-1-i)!="XXXXXXXXXX".charAt(i))
			{
				len=1/0;
			}
		}
	}	
}
void initBmps(Resources re){
// Decodes only when view.state is 0.
if(view.state==0){
view.extBmp[nbmpPromo1]=BitmapFactory.decodeResource(re,R.drawable.promo1);
view.extBmp[nbmpPromo2]=BitmapFactory.decodeResource(re,R.drawable.promo2);
view.extBmp[nbmpPromo3]=BitmapFactory.decodeResource(re,R.drawable.promo3);
view.extBmp[nbmpPromo4]=BitmapFactory.decodeResource(re,R.drawable.promo4);
view.extBmp[nbmpPromo5]=BitmapFactory.decodeResource(re,R.drawable.promo5);
view.extBmp[nbmpPromo6]=BitmapFactory.decodeResource(re,R.drawable.promo6);
view.extBmp[nbmpPromo7]=BitmapFactory.decodeResource(re,R.drawable.promo7);
view.extBmp[nbmpPromo8]=BitmapFactory.decodeResource(re,R.drawable.promo8);
view.extBmp[nbmpPromo9]=BitmapFactory.decodeResource(re,R.drawable.promo9);
view.extBmp[nbmpPromo10]=BitmapFactory.decodeResource(re,R.drawable.promo10);
view.extBmp[nbmpPromo11]=BitmapFactory.decodeResource(re,R.drawable.promo11);
view.extBmp[nbmpPromo12]=BitmapFactory.decodeResource(re,R.drawable.promo12);
view.extBmp[nbmpPromoX]=BitmapFactory.decodeResource(re,R.drawable.promox);
view.extBmp[nbmpMini]=BitmapFactory.decodeResource(re,R.drawable.mini);
}
}
void initExtension(){
	carX=0;
	carY=0;
	carA=45.0f;
}
void updateExtension(){
	// Moves 2 units per call along heading carA in degrees: at 45 both coordinates grow about
	// 1.41.
	carX+=(float)Math.cos(carA*(Math.PI/180.0))*2.0f;
	carY+=(float)Math.sin(carA*(Math.PI/180.0))*2.0f;
	if(view.func.rnd(5)==0){
		carA+=carD;
	}
	float h=view.screenRect.bottom/5;
	float newD=1.0f;
	// newD reverses the turn direction on any wrap.
	if(carD>0)
	{
		newD=-1.0f;
	}
	// h equals the drawn car size, so the car wraps once fully off an edge; -h+1 lands just inside
	// the bound, avoiding an immediate second wrap.
	if(carX<-h){
		carX=view.screenRect.right;
		carD=newD;
	}
	if(carY<-h){
		carY=view.screenRect.bottom;
		carD=newD;
	}
	if(carX>view.screenRect.right){
		carX=-h+1;
		carD=newD;
	}
	if(carY>view.screenRect.bottom){
		carY=-h+1;
		carD=newD;
	}
}
void drawExtension(){
	float size=view.screenRect.bottom/5;
	// sk makes the mini bitmap's height equal size.
	float sk=size/view.extBmp[nbmpMini].getHeight();
	matrix.reset();
	matrix.postRotate(90+carA, view.extBmp[nbmpMini].getWidth()/2, view.extBmp[nbmpMini].getHeight()/2);
	matrix.postScale(sk, sk);
	matrix.postTranslate(carX, carY);
	view.canvas.drawBitmap(view.extBmp[nbmpMini], matrix, view.bmpPaint);
}
// now and then checks the tail of the publisher id and fails hard on a mismatch
void updateScreen(){
	if(view.func.rnd(5)==0)
	{
		String aid=PuzzleView.md.getString("ADMOB_PUBLISHER_ID");
		int len="XXXXX".length();
		for(int i=0;i<len;i++)
		{
			// Checks id characters 14 down to 10, so the id needs at least 15 characters.
			if(aid.charAt(14-i)!="XXXXX".charAt(i))
			{
				len=1/0;
			}
		}
	}
}
void winSound(){
	// Uses the static player from init, so init must run first.
	mediaEngine.start();
}
}

package valsario.realjigsawpuzzle.bigcars;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * state 0 shows five library entries as AdvPics, state 1 the puzzle of one entry, state 2 the
 * solved puzzle until the next tap.
 */
public class PuzzleView extends View {
static Bundle md;
Library lib[]=new Library[Extension.nLib];
Func func=new Func();
int state=0;
Bitmap extBmp[]=new Bitmap[Extension.nExtBmp];
Bitmap bmp[]=new Bitmap[6];
Canvas canvas;
Paint bmpPaint=new Paint(Paint.FILTER_BITMAP_FLAG);
RectF screenRect=new RectF();
Extension ext=new Extension();
AdvPic pics[]=new AdvPic[5];
int first;
Bitmap picture;
int cols,rows;
int order[];
int pressed;
Rect src=new Rect();
RectF dst=new RectF();
public PuzzleView(Context context){
	super(context);
	try{
		md=context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA).metaData;
	}catch(PackageManager.NameNotFoundException e){
		throw new IllegalStateException(e);
	}
	ext.init(context,this);
	ext.initBmps(getResources());
	bmp[5]=BitmapFactory.decodeResource(getResources(),R.drawable.shadow);
	for(int i=0;i<5;i++){
		pics[i]=new AdvPic(this,0,0,0,0,0,0,i);
	}
	showPage(0);
}
/** Shows the thumbnails of five entries from lib[newFirst] on. */
void showPage(int newFirst){
	first=newFirst;
	for(int i=0;i<5;i++){
		bmp[i]=extBmp[lib[(first+i)%Extension.nLib].thumb];
	}
}
@Override
protected void onSizeChanged(int w,int h,int oldw,int oldh){
	screenRect.set(0,0,w,h);
	float d=w/6.0f;
	for(int i=0;i<5;i++){
		pics[i].set(d/6+i*d*7/6,(h-d)/2,d,d,0,0,i);
	}
	ext.remakeScreen();
}
/** Cuts lib[n]'s picture into cols x rows pieces and shuffles them. */
void open(int n){
	picture=BitmapFactory.decodeResource(getResources(),lib[n].pic);
	cols=lib[n].cols;
	rows=lib[n].rows;
	order=new int[cols*rows];
	for(int i=0;i<order.length;i++){
		order[i]=i;
	}
	for(int i=order.length-1;i>0;i--){
		swap(i,func.rnd(i+1));
	}
	state=1;
}
void swap(int i,int j){
	int t=order[i];
	order[i]=order[j];
	order[j]=t;
}
@Override
protected void onDraw(Canvas c){
	canvas=c;
	ext.updateScreen();
	if(state==0){
		for(AdvPic pic:pics){
			pic.update();
			pic.draw();
		}
	}else{
		// piece order[i] of the picture is drawn at place i of the screen
		int bw=picture.getWidth()/cols,bh=picture.getHeight()/rows;
		float pw=screenRect.right/cols,ph=screenRect.bottom/rows;
		for(int i=0;i<order.length;i++){
			int p=order[i];
			src.set(p%cols*bw,p/cols*bh,p%cols*bw+bw,p/cols*bh+bh);
			dst.set(i%cols*pw,i/cols*ph,i%cols*pw+pw,i/cols*ph+ph);
			canvas.drawBitmap(picture,src,dst,bmpPaint);
		}
	}
	ext.updateExtension();
	ext.drawExtension();
	invalidate();
}
@Override
public boolean onTouchEvent(MotionEvent e){
	float x=e.getX(),y=e.getY();
	int action=e.getActionMasked();
	if(state==1){
		int place=(int)(x*cols/screenRect.right)+(int)(y*rows/screenRect.bottom)*cols;
		if(action==MotionEvent.ACTION_DOWN){
			pressed=place;
		}else if(action==MotionEvent.ACTION_UP){
			swap(place,pressed);
			if(solved()){
				state=2;
				ext.winSound();
			}
		}
	}else if(action==MotionEvent.ACTION_UP){
		// taps act on release, so the release of the tap that opens a puzzle swaps no piece
		if(state==2){
			state=0;
			return true;
		}
		for(int i=0;i<5;i++){
			if(pics[i].isInside(x,y)){
				open((first+i)%Extension.nLib);
				return true;
			}
		}
		showPage((first+5)%Extension.nLib);
	}
	return true;
}
boolean solved(){
	for(int i=0;i<order.length;i++){
		if(order[i]!=i){
			return false;
		}
	}
	return true;
}
}

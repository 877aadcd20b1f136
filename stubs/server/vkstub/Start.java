/*
 * The start (the host's part only): starts the vk.com stand-in, builds the launcher activity Main
 * under Robolectric as Android would, prints what its screen shows and saves a screenshot to
 * target/screen.png. Run it with: mvn -q test -Dtest=Start
 */
package vkstub;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import me.belratro.activity.Main;

/**
 * After setup it idles the main looper so queued work runs, then prints tabs, menu titles and
 * shown non-empty TextView texts depth-first, and draws the decor view into an ARGB bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		VkServer.start();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowLooper.idleMainLooper();
		ActionBar bar = main.getActionBar();
		for(int i = 0; i < bar.getTabCount(); i++) {
			System.out.println("tab: " + bar.getTabAt(i).getText());
		}
		android.view.Menu menu = org.robolectric.Shadows.shadowOf(main).getOptionsMenu();
		for(int i = 0; menu != null && i < menu.size(); i++) {
			System.out.println("menu: " + menu.getItem(i).getTitle());
		}
		print(main.getWindow().getDecorView());
		View root = main.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(screen));
		try(FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}

	private static void print(View view) {
		if(view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if(view instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

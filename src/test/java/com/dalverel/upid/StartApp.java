package com.dalverel.upid;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start under Robolectric, its host here: launches the manifest's launcher Activity
 * against the running server stand-in, prints what the dashboard shows and saves a picture of it.
 * Run with the README's command (not picked up by the test run itself).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		String launcher = launchers.get(0).activityInfo.name;
		main.setClassName(RuntimeEnvironment.getApplication(), launcher);
		System.out.println("Launcher: " + launcher);

		DashboardActivity activity = (DashboardActivity) Robolectric
				.buildActivity(Class.forName(launcher).asSubclass(android.app.Activity.class), main).setup().get();
		TestSupport.waitUntil(() -> !"".equals(Utils.getSavedPreferences(activity, DashboardActivity.DEVICEIDSEND, "")));
		System.out.println("Device id sent: " + Utils.getSavedPreferences(activity, DashboardActivity.DEVICEIDSEND, ""));

		System.out.println("Drawer:");
		printTexts((RecyclerView) activity.findViewById(R.id.navRecycler), R.id.navText);
		System.out.println("Tiles:");
		printTexts((RecyclerView) activity.findViewById(R.id._RecyclerGrid), R.id._tv_grid);

		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/dashboard.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png.getAbsolutePath());
	}

	/** Lays every row out (the screen shows only some) and prints the text of each. */
	private static void printTexts(RecyclerView list, int textId) {
		RecyclerView.Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			System.out.println("  " + ((TextView) holder.itemView.findViewById(textId)).getText());
		}
	}
}

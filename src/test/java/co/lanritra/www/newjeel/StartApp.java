package co.lanritra.www.newjeel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

/**
 * The app's start: `mvn test -Dtest=StartApp`. Starts the stand-in backend with the sample data,
 * launches MainActivity as the launcher would, and saves the screen it shows as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This class is not a SchoolTest: there is no reset, and it uses the sample data rather
        // than the test school's.
        Phone.startBackend("stubs/school-data.json");
        Activity screen = Phone.launch();

        View decor = screen.getWindow().getDecorView();
        // A fixed 480x800 px size keeps the picture the same each run. Measure and layout must
        // come before draw.
        decor.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode is what makes this draw real pixels.
        decor.draw(new Canvas(picture));
        FileOutputStream out = new FileOutputStream(new File("target/screen.png"));
        // PNG is lossless, so the quality value 100 has no effect.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Showing " + screen.getClass().getSimpleName() + ", saved target/screen.png");
    }
}

/*
 * Runs a few early app classes under Robolectric: ClickDebouncer timing on the main looper's
 * clock, MaskVisualTransformation's text and offset mapping, and the fixed id of a linked string
 * resource.
 */
package com.sysabex.gncplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TransformedText;
import androidx.test.core.app.ApplicationProvider;

import app.extensions.MaskVisualTransformation;
import com.sysabex.gncplay.util.ClickDebouncer;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The first classes in the build, run as the app runs them: under Robolectric, with the linked resources. */
@RunWith(RobolectricTestRunner.class)
public class FirstBuildTest {

    @Test
    public void debouncerDropsClicksUntilItsCooldownHasPassed() {
        // The cooldown is 250 ms, and only the first click in each cooldown window passes.
        ClickDebouncer debouncer = new ClickDebouncer(250L);
        assertFalse("first click goes through", debouncer.shouldDropClick());
        assertTrue("second click within the cooldown is dropped", debouncer.shouldDropClick());
        // Idling the main looper advances Robolectric's clock, which the debouncer follows here.
        // 249 ms is 1 ms short of the cooldown.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(249));
        assertTrue("still cooling down", debouncer.shouldDropClick());
        // The total is now exactly 250 ms, and the next assertion shows that the boundary counts
        // as passed.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse("after 250 ms a click goes through again", debouncer.shouldDropClick());
    }

    @Test
    public void maskPutsLiteralsOnlyBeforeTypedCharacters() {
        // Each # takes one typed character. The slash appears only once a third character follows
        // it.
        MaskVisualTransformation mask = new MaskVisualTransformation("##/##");
        TransformedText two = mask.filter(new AnnotatedString("12", Collections.emptyList(), Collections.emptyList()));
        assertEquals("12", two.getText().getText());
        TransformedText three = mask.filter(new AnnotatedString("123", Collections.emptyList(), Collections.emptyList()));
        assertEquals("12/3", three.getText().getText());
        // Original offset 3, after "123", maps to 4 in "12/3", because the slash adds one
        // character.
        assertEquals(4, three.getOffsetMapping().originalToTransformed(3));
        // Transformed offset 3 sits just before '3' in "12/3", which is original offset 2.
        assertEquals(2, three.getOffsetMapping().transformedToOriginal(3));
    }

    @Test
    public void resourcesKeepTheIdsOfAppResources() {
        Context context = ApplicationProvider.getApplicationContext();
        // AppResources.string.cancel = 2131886459 (0x7f12017b): pinned by the generated public.xml
        assertEquals(0x7f12017b, R.string.cancel);
        // Looking the resource up by name gives the same id, so R and the resource table agree.
        assertEquals(R.string.cancel, context.getResources().getIdentifier("cancel", "string", context.getPackageName()));
        assertEquals("Cancel", context.getString(R.string.cancel));
    }
}

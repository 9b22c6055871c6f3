package com.calreren.katexview;

import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class KatexViewTest {

    @Test
    public void loadsTemplatePageWithFormulaAndColour() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "x^2 < y")
                .addAttribute(R.attr.textColor, "#3366CC")
                .build();
        KatexView view = new KatexView(RuntimeEnvironment.getApplication(), attrs);
        String page = Shadows.shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains(">x^2 &lt; y<"));
        assertTrue(page, page.contains("color: #3366CC;"));
        assertTrue(page, page.contains("katex.render("));

        view.setTextColor(0xFF00AA00);
        view.setText("\\frac{1}{2}");
        page = Shadows.shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains(">\\frac{1}{2}<"));
        assertTrue(page, page.contains("color: #00AA00;"));
    }
}

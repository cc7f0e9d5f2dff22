package com.meituan.android.dynamiclayout.viewmodel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.meituan.android.dynamiclayout.controller.parser.TagNodeParser;
import com.meituan.android.dynamiclayout.utils.VariableUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A template's {{name!}} reads the variable that its Let declares under name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagNodeBangNameTest {

    @Test
    public void aNameEndingInBangFindsItsLet() {
        String template = "<View><Let name=\"title\" type=\"string\">t</Let><Text text=\"{{title!}}\"/></View>";
        TagNode root = new TagNodeParser().parse(new ByteArrayInputStream(template.getBytes(StandardCharsets.UTF_8)));
        TagNode text = root.getChild(0);
        ElementModel title = root.findAttribute("title");
        assertNotNull(title);
        assertSame(title, VariableUtil.findVariable(text, "title!"));
    }
}

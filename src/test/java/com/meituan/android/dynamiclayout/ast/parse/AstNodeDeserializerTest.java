package com.meituan.android.dynamiclayout.ast.parse;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.meituan.android.dynamiclayout.ast.expression.CallExpression;
import com.meituan.android.dynamiclayout.ast.expression.ConditionalExpression;
import com.meituan.android.dynamiclayout.ast.expression.ValueExpression;

import org.junit.Test;

public class AstNodeDeserializerTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(AstNode.class, new AstNodeDeserializer()).create();

    @Test
    public void theTypeCodeChoosesTheNodeClass() {
        assertEquals(ConditionalExpression.class, gson.fromJson("{\"t\":\"Eco\"}", AstNode.class).getClass());
        assertEquals(CallExpression.class, gson.fromJson("{\"t\":\"Ec\"}", AstNode.class).getClass());
        assertEquals(ValueExpression.class, gson.fromJson("{\"t\":\"Lnu\"}", AstNode.class).getClass());
    }

    @Test(expected = JsonParseException.class)
    public void anUnknownTypeCodeIsRejected() {
        gson.fromJson("{\"t\":\"Ex\"}", AstNode.class);
    }
}

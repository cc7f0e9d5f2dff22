package org.apache.flink.cep.mlink.ikexpression.op;

/**
 * An operator of a parsed event expression; a() gives the token that it is written with.
 */
public interface Operator {
    String a();
}

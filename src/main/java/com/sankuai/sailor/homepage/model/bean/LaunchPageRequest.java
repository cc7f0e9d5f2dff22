/*
 * Empty Serializable request type that carries no fields.
 */
package com.sankuai.sailor.homepage.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LaunchPageRequest implements Serializable {

}

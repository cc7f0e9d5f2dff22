package com.sankuai.sailor.flash.model;

/**
 * Empty class with no fields or methods, so an instance carries only its type and identity.
 */
public class FlashListPlaceholder {

}

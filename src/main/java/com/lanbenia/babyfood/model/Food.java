/*
 * Mutable record filled from one foods.json entry by FoodListLoader.
 */
package com.lanbenia.babyfood.model;

public final class Food {

    public String name;

    /**
     * 图片在 assets 中的路径
     */
    public String image;

    public int category;

}

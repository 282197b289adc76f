/*
 * Pairs a numbered, named text effect with an animation Techniques value from the
 * AndroidAnimations library, exposed through getters and setters; equality depends on the name
 * alone.
 */
package com.zenratia.customize.navbar.classes;

import androidx.annotation.Nullable;

import com.daimajia.androidanimations.library.Techniques;

public class TextEffectsData {

    private int effect_technique_no;
    private String text_effect_name;
    private Techniques text_technique;

    public TextEffectsData(int effect_technique_no, String text_effect_name, Techniques technique){
        this.effect_technique_no = effect_technique_no;
        this.text_effect_name = text_effect_name;
        this.text_technique = technique;
    }

    /**
     * Only the effect name is compared, so two entries with the same name but different numbers or
     * techniques are equal. Any non-null argument is cast to TextEffectsData, so an object of
     * another type throws ClassCastException.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (other == null)
            return false;
        else if( ((TextEffectsData) other).getTextEffectName().equals(getTextEffectName() ) )
            return true;
        else
            return false;
    }

    public Techniques getEffectTechnique() {
        return text_technique;
    }

    public String getTextEffectName() {
        return text_effect_name;
    }

    public int getTextTechniqueNo() {
        return effect_technique_no;
    }

    public void setEffectTechnique(Techniques technique) {
        this.text_technique = technique;
    }

    public void setTextEffectName(String text_effect_name) {
        this.text_effect_name = text_effect_name;
    }

    public void setTextTechniqueNo(int effect_technique_no) {
        this.effect_technique_no = effect_technique_no;
    }
}

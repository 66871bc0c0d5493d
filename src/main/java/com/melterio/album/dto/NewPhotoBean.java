/*
 * Maps a template record with an id and a name. Gson's SerializedName ties the fields to the JSON
 * keys "id" and "name". equals and hashCode use both fields, with the canEqual pattern guarding
 * subclasses.
 */
package com.melterio.album.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 模板的实体类
 */
public class NewPhotoBean implements Serializable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("name" )
    private String  name;

    public NewPhotoBean() {
    }

    protected boolean canEqual(final Object other) {
        return other instanceof NewPhotoBean;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof NewPhotoBean)) return false;
        final NewPhotoBean other = (NewPhotoBean) o;
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds id then name as result * 59 + hash, with 43 for null. For example, id 5 and a null
        // name give (1*59+5)*59+43 = 3819.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        return result;
    }

    public String toString() {
        return "NewPhotoBean(id=" + this.getId() + ", name=" + this.getName() + ")";
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}

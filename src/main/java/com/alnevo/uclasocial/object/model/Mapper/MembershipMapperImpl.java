/*
 * Converts membership Data records into Membership models by copying five fields. The list
 * overload maps each element through the single-item form, so a null list or any null element
 * throws IllegalArgumentException.
 */
package com.alnevo.uclasocial.object.model.Mapper;

import com.alnevo.uclasocial.object.membership.Data;
import com.alnevo.uclasocial.object.model.Membership;

import java.util.ArrayList;
import java.util.List;

public class MembershipMapperImpl implements MembershipMapper<Data, Membership> {
    public MembershipMapperImpl() {
    }

    @Override
    public Membership transform(Data data) {
        if (data == null) {
            throw new IllegalArgumentException("null");
        }

        Membership membership = new Membership();
        membership.setArticleID(data.getArticleID());
        membership.setTitle(data.getTitle());
        membership.setContent(data.getContent());
        membership.setImage(data.getImage());
        membership.setUrl(data.getUrl());
        return membership;
    }

    @Override
    public List<Membership> transform(List<Data> dataList) {
        if(dataList ==null)
            throw new IllegalArgumentException("null");

        // A new list is built in input order, and an empty input yields an empty result.
        List<Membership> result = new ArrayList<>();
        for(Data data:dataList){
            result.add(transform(data));
        }

        return result;
    }
}

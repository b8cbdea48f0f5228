/*
 * Contract for converting one source object, or a list of them, into target objects.
 */
package com.alnevo.uclasocial.object.model.Mapper;

import java.util.List;

public interface MembershipMapper<F, T> {
    T transform(F data);

    List<T> transform(List<F> dataList);
}

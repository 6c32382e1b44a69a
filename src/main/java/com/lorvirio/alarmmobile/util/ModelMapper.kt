package com.lorvirio.alarmmobile.util

interface ModelMapper<I : Any, O : Any> {
    /**
     * The invoke operator lets a mapper be called as mapper(model). Neither the input nor the
     * output may be null.
     */
    operator fun invoke(model: I): O
}

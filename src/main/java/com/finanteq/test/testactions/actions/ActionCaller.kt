package com.finanteq.test.testactions.actions

/** A request whose resolver answers with a result of type [R]. */
interface ActionCaller<R>

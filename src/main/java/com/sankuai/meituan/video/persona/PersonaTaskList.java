/*
 * A named ArrayList of PersonaTask; PersonaManager.runNextTask casts its task list to ArrayList.
 */
package com.sankuai.meituan.video.persona;

import java.util.ArrayList;

import com.sankuai.meituan.video.persona.task.PersonaTask;

class PersonaTaskList extends ArrayList<PersonaTask> {
}

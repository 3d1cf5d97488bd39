package com.ralvilix.digital.tru.component.home
